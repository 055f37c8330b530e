/*
 * Turns focus on the watched view into opening the comment box: the comment container is shown,
 * focus moves to its edit text, the keyboard is raised and inputShown is set to true. Losing focus
 * does nothing.
 */
package com.solmetix.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommentFocusListener implements View.OnFocusChangeListener{
	final CommentActivity commentActivity;

	CommentFocusListener(CommentActivity commentActivity){
		this.commentActivity = commentActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			InputMethodManager imm = (InputMethodManager) commentActivity.getSystemService(Context.INPUT_METHOD_SERVICE); 
			// The keyboard is first hidden for whichever window holds focus, before focus moves to
			// the comment field.
			imm.hideSoftInputFromWindow(commentActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			commentActivity.commentContainer.setVisibility(View.VISIBLE);			
			commentActivity.commentEditText.requestFocus();
			InputMethodManager m = (InputMethodManager) commentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		    if (m.isActive())
		        m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);
		    commentActivity.inputShown = true;
		}
	}

}
