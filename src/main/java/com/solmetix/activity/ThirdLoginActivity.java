/*
 * Runs QQ or Weibo third-party login in a WebView chosen by the "type" intent extra. The page is
 * loaded from LOGIN_HOST with the type appended, and every link is kept inside the view. A
 * progress bar tracks loading, and currentPageUrl follows the page being loaded or shown. The page
 * completes login by calling login on the "huiLogin" JavaScript object, which stores the three
 * login keys only when currentPageUrl's host is LOGIN_HOST and then closes the screen. Cancel,
 * Back and a quick rightward swipe also close it, with the same slide-out animation.
 */
package com.solmetix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmetix.R;
import com.solmetix.util.PreferenceStore;

public class ThirdLoginActivity extends Activity {
	/**
	 * Host that currentPageUrl must match for the JavaScript login call to take effect.
	 */
	private static final String LOGIN_HOST = "login.example";
	WebView webView;
	/**
	 * volatile because WebViewClient callbacks write it and the JavaScript bridge reads it, and
	 * the WebView calls bridge methods on a different thread from the UI.
	 */
	private volatile String currentPageUrl;
	ProgressBar progressBar;
	private String loginType;
	private Button cancelButton;
	private TextView titleText;
	/**
	 * Raw start point of the current touch, set on ACTION_DOWN and read on ACTION_UP.
	 */
	int touchStartX;
	int touchStartY;
	
	@SuppressLint({ "JavascriptInterface", "ClickableViewAccessibility" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thirdlogin);

		// The extra must be present, since loginType.equals is called on it below; the callers
		// pass "qq" or "weibo".
		loginType = getIntent().getStringExtra("type");

		cancelButton = (Button) findViewById(R.id.go_cancel);
		webView = (WebView) findViewById(R.id.qqlogin);
		titleText = (TextView) findViewById(R.id.third_login_title);
		progressBar = (ProgressBar) findViewById(R.id.go_progress);

		// JavaScript is needed both for the login pages and for the huiLogin bridge added below.
		webView.getSettings().setJavaScriptEnabled(true);

		// Any other type leaves the layout's default title but still loads the page with that
		// type.
		if(loginType.equals("qq")){
			titleText.setText(R.string.qq_login);
		} else if(loginType.equals("weibo")){
			titleText.setText(R.string.weibo_loing);
		}
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ThirdLoginActivity.this.finish();
				ThirdLoginActivity.this.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
			}
		});

		// Appends loginType as the type query parameter, for example type=qq.
		webView.loadUrl("http://login.example/Thirdlogin/loginurl.html?type="+loginType);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every clicked link in this same WebView and returns true, so no external
				// browser opens and onPageStarted records each new URL.
				webView.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Replaces the page body with a network-unavailable message through a javascript:
				// URL, instead of showing the WebView's own error page.
				view.loadUrl("javascript:document.body.innerHTML=\"<div style='margin:auto auto;'>网络不可用</div>\"");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Updating on both start and finish keeps the login check tied to the page
				// actually loading or shown, not to the first URL.
				currentPageUrl = url;
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				currentPageUrl = url;
				progressBar.setVisibility(View.INVISIBLE);
			}
		});

		// Exposed to page scripts as huiLogin; its login method takes the encoded id, nickname and
		// id in that order.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface 
			public void login(final String userIdEncode, final String nickname, final String userId) {
				// A call made while a page from another host is loading or shown returns without
				// storing anything.
				if (!isLoginPage(currentPageUrl)) {
					return;
				}
				PreferenceStore preferenceStore = PreferenceStore.getInstance(ThirdLoginActivity.this);
				// Same 604800 argument and the same three keys as the password login and
				// registration callbacks.
				preferenceStore.put("loginuserid", userId, 10080*60);
				preferenceStore.put("loginuseridencode", userIdEncode, 10080*60);
                preferenceStore.put("loginnickname", nickname, 10080*60);
                ThirdLoginActivity.this.finish();
    			ThirdLoginActivity.this.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
			}
		}, "huiLogin");


		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d("ThirdLogin", event.getAction()+"");
				int touchCurrentX;
				int touchCurrentY;
				touchCurrentY = (int)event.getRawY();
				touchCurrentX = (int)event.getRawX();
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchStartX = touchCurrentX;
						touchStartY = touchCurrentY;
						break;

					case MotionEvent.ACTION_UP:
						// Same swipe rule as LoginTouchListener: x distance over twice the y
						// distance and over 100, closing only when rightward and within 200 ms.
						// The start point is kept in this activity's own fields.
						if((Math.abs(touchCurrentX - touchStartX) > 2 * Math.abs(touchCurrentY - touchStartY))
								&&	(Math.abs(touchCurrentX - touchStartX) > 100)){
							if(touchCurrentX > touchStartX &&
									(event.getEventTime()-event.getDownTime() < 200)){
								ThirdLoginActivity.this.finish();
								ThirdLoginActivity.this.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
							}
							// Consuming the up event of a horizontal swipe keeps the WebView from
							// treating it as a tap.
							return true;
						}
						break;
				}

				return false;
			}
		});
	}

	/**
	 * Returns false for a null url, which is the case before any page event. Hosts are compared
	 * exactly and case-insensitively, so a subdomain of LOGIN_HOST does not match, and a URL
	 * without a host yields null and fails.
	 */
	private static boolean isLoginPage(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return LOGIN_HOST.equalsIgnoreCase(host);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back always closes the screen and does not step back through the WebView's history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ThirdLoginActivity.this.finish();
			ThirdLoginActivity.this.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
