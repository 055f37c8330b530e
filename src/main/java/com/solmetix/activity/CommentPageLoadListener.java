/*
 * Clicking the attached view starts a comment load through the activity's loadComments.
 */
package com.solmetix.activity;

import android.view.View;

class CommentPageLoadListener implements View.OnClickListener {
	final CommentActivity commentActivity;

	CommentPageLoadListener(CommentActivity commentActivity){
		this.commentActivity = commentActivity;
	}

	@Override
	public void onClick(View v) {
		commentActivity.loadComments();
	}

}
