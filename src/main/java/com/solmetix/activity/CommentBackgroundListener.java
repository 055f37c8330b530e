/*
 * Forwards a click to the CommentActivity it was built with by calling its hideInput; the clicked
 * view is ignored.
 */
package com.solmetix.activity;

import android.view.View;

/**
 * A click only calls hideInput.
 */
class CommentBackgroundListener implements View.OnClickListener {
	final CommentActivity commentActivity;

	CommentBackgroundListener(CommentActivity commentActivity){
		this.commentActivity = commentActivity;
	}

	@Override
	public void onClick(View v) {
		commentActivity.hideInput();
	}

}
