package com.solmetix.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final GoActivity goActivity;

	BackClickListener(GoActivity goActivity){
		this.goActivity = goActivity;
	}

	@Override
	public void onClick(View v) {
		// Goes back only when the history has a back entry.
		if (goActivity.webView.canGoBack()) {
			goActivity.webView.goBack();
		}
	}

}
