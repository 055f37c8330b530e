/*
 * Shows the login form. The register link, forgot-password link, submit button, QQ and Weibo
 * buttons and back button each pass their taps to a listener object that gets this activity. The
 * email and password fields and strings are package-private so those listeners can use them, and
 * touches on the page container go to LoginTouchListener. On every onResume the page checks
 * PreferenceStore and closes itself once all three login keys are stored, so it also closes
 * straight away if opened while already logged in.
 */
package com.solmetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmetix.R;
import com.solmetix.util.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity {
    private TextView registerLink;
    private Button backButton;
    private Button submitButton;
    private TextView forgetPasswordLink;
    /**
     * Package-private, as are the strings below, so the listener classes can read the input.
     */
    EditText emailEdit;
    EditText passwordEdit;
    private View qqLoginButton;
    private View weiboLoginButton;
    String password;

    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);
        registerLink = (TextView) findViewById(R.id.toregist);
        forgetPasswordLink = (TextView) findViewById(R.id.forgetpassword);

        registerLink.setOnClickListener(new LoginToRegListener(this));
        backButton = (Button) findViewById(R.id.button_back);
        submitButton = (Button) findViewById(R.id.login_submit);

        emailEdit = (EditText) findViewById(R.id.email);
        passwordEdit = (EditText) findViewById(R.id.password);
        qqLoginButton = findViewById(R.id.qq_login);
        weiboLoginButton = findViewById(R.id.weibo_login);

        backButton.setOnClickListener(new LoginCloseListener(this));
        submitButton.setOnClickListener(new LoginSubmitListener(this));
        forgetPasswordLink.setOnClickListener(new LoginToFindPassListener(this));
        weiboLoginButton.setOnClickListener(new LoginWeiboListener(this));
        qqLoginButton.setOnClickListener(new LoginQqListener(this));

        View.OnTouchListener touchListener = new LoginTouchListener(this);
        // The touch listener covers the whole page container.
        pageContainer = findViewById(R.id.page_container);
        pageContainer.setOnTouchListener(touchListener);

    }

    /**
     * Declared after onCreate; field order makes no difference in Java.
     */
    private View pageContainer;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the slide-out animation. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("login"); // 统计页面
        MobclickAgent.onResume(this);
        // All three keys must be non-null. If any one is missing, the page stays open.
        PreferenceStore store = PreferenceStore.getInstance(this);
        // Already logged in: close the login page
        if (store.getString("loginuseridencode") != null && store.getString("loginnickname") != null
                && store.getString("loginuserid") != null) {
            this.finish();
            this.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("login");
        MobclickAgent.onPause(this);
    }

    /**
     * Package-private, so other classes in this package can reach them. Nothing in this class uses
     * them.
     */
    int downX;
    int downY;
}
