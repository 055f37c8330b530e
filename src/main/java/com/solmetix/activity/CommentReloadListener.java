package com.solmetix.activity;

import android.view.View;

/**
 * A click only calls hideInput.
 */
class CommentReloadListener implements View.OnClickListener {
	final CommentActivity commentActivity;

	CommentReloadListener(CommentActivity commentActivity){
		this.commentActivity = commentActivity;
	}

	@Override
	public void onClick(View v) {
		commentActivity.hideInput();
	}

}
