package com.solmetix.activity;

import android.view.View;

/**
 * A click reloads the current WebView page.
 */
class GoReloadListener2 implements View.OnClickListener {
	final GoActivity goActivity;

	GoReloadListener2(GoActivity goActivity){
		this.goActivity = goActivity;
	}

	@Override
	public void onClick(View v) {
		goActivity.webView.reload();
	}

}
