/*
 * Starts whichever activity answers an ACTION_VIEW intent for the WebView's current URL, launched
 * from the GoActivity passed in.
 */
package com.solmetix.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the current page in the device's browser.
 */
class GoBrowserListener implements View.OnClickListener {
	final GoActivity goActivity;

	GoBrowserListener(GoActivity goActivity){
		this.goActivity = goActivity;
	}

	@Override
	public void onClick(View v) {
		goActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(goActivity.webView.getUrl())));
	}

}
