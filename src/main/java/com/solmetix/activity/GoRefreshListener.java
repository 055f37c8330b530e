/*
 * Clicking the attached view reloads the current page of the activity's webView.
 */
package com.solmetix.activity;

import android.view.View;

class GoRefreshListener implements View.OnClickListener {
	final GoActivity goActivity;

	GoRefreshListener(GoActivity goActivity){
		this.goActivity = goActivity;
	}

	@Override
	public void onClick(View v) {
		goActivity.webView.reload();
	}

}
