/*
 * Keeps navigation inside GoActivity's webView and mirrors page loading on its progress bar. The
 * bar is shown when a page starts and made invisible when it finishes, after which the activity
 * refreshes its navigation buttons.
 */
package com.solmetix.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GoWebViewClient extends WebViewClient {
	final GoActivity goActivity;
	
	GoWebViewClient(GoActivity goActivity){
		this.goActivity = goActivity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		goActivity.webView.loadUrl(url);
		// Loading the url here and returning true keeps every followed link in this same webView.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		goActivity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		// An HTTP auth request makes the webView visible and hides noNetworkView before the
		// default handling runs.
		goActivity.webView.setVisibility(View.VISIBLE);
		goActivity.noNetworkView.setVisibility(View.GONE);
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		goActivity.progressBar.setVisibility(View.INVISIBLE);
		goActivity.updateNavigationButtons();
	}
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On a load error the page body is replaced by a single centered message through a
        // javascript: URL.
        view.loadUrl("javascript:document.body.innerHTML=\"<div style='margin:auto auto;'>网络不可用</div>\"");
    }
}
