/*
 * On click, moves the activity's webView one page forward in its history, doing nothing when there
 * is no forward entry.
 */
package com.solmetix.activity;

import android.view.View;

class GoForwardListener implements View.OnClickListener {
	final GoActivity goActivity;
	
	GoForwardListener(GoActivity goActivity){
		this.goActivity = goActivity;
	}

	@Override
	public void onClick(View v) {
		if (goActivity.webView.canGoForward()) {
			  goActivity.webView.goForward();
		}
	}

}
