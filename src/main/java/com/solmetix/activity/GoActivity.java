/*
 * Works as an in-app browser. It loads the "url" intent extra in a WebView with JavaScript enabled
 * and shows the "title" extra above it. Page events go to GoWebViewClient. The refresh,
 * open-in-browser, forward, back and cancel buttons, plus the no-network image, are each handled
 * by a listener object that receives this activity. updateNavigationButtons matches the forward
 * and back buttons' images and clickability to the WebView's history, and it is public so those
 * helpers can call it. Every key press closes the page.
 */
package com.solmetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmetix.R;
import com.umeng.analytics.MobclickAgent;

public class GoActivity extends Activity {

    /**
     * Package-private so the listener classes can reload it.
     */
    String pageUrl;
    private String pageTitle;
    WebView webView;
    ProgressBar progressBar;

    private TextView titleView;
    private Button refreshButton;
    private Button browserButton;
    private Button forwardButton;
    private Button backButton;
    private Button cancelButton;
    ImageView noNetworkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        this.pageUrl = intent.getStringExtra("url");
        this.pageTitle = intent.getStringExtra("title");
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.go);

        this.titleView = (TextView) this.findViewById(R.id.title);
        this.titleView.setText(this.pageTitle);

        this.webView = (WebView) this.findViewById(R.id.go_page);
        // Enabled before loadUrl, so scripts run on the first page too.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(this.pageUrl);

        this.progressBar = (ProgressBar) this.findViewById(R.id.go_progress);

        this.refreshButton = (Button) this.findViewById(R.id.go_refresh);
        this.browserButton = (Button) this.findViewById(R.id.go_brower);
        this.forwardButton = (Button) this.findViewById(R.id.go_front);
        this.backButton = (Button) this.findViewById(R.id.go_back);
        this.cancelButton = (Button) this.findViewById(R.id.go_cancel);
        this.noNetworkView = (ImageView) this.findViewById(R.id.no_network);

        this.webView.setWebViewClient(new GoWebViewClient(this));
        this.refreshButton.setOnClickListener(new GoRefreshListener(this));
        this.browserButton.setOnClickListener(new GoBrowserListener(this));
        this.forwardButton.setOnClickListener(new GoForwardListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.cancelButton.setOnClickListener(new GoCloseListener(this));
        this.noNetworkView.setOnClickListener(new GoReloadListener(this));
    }

    /**
     * Each arrow is handled on its own. With no history in that direction, the "off" image is
     * shown and setClickable(false) makes the button ignore taps.
     */
    public void updateNavigationButtons() {
        if (this.webView.canGoForward()) {
            this.forwardButton.setBackgroundResource(R.drawable.go_view_front_on);
            this.forwardButton.setClickable(true);
        } else {
            this.forwardButton.setBackgroundResource(R.drawable.go_view_front_off);
            this.forwardButton.setClickable(false);
        }
        if (this.webView.canGoBack()) {
            this.backButton.setBackgroundResource(R.drawable.go_view_back_on);
            this.backButton.setClickable(true);
        } else {
            this.backButton.setBackgroundResource(R.drawable.go_view_back_off);
            this.backButton.setClickable(false);
        }
    }

    /**
     * Handles any key, not just back, by finishing and consuming it. A key press therefore never
     * walks back through the WebView's history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.finish();
        this.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("go_activity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("go_activity");
        MobclickAgent.onPause(this);
    }

}
