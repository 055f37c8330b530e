/*
 * Sets up the registration screen: onCreate keeps the email and password fields and hands this
 * activity to one listener each for back, submit, QQ and Weibo. onResume and onPause report the
 * screen to MobclickAgent as page "reg", starting the page before the resume call and ending it
 * before the pause call.
 */
package com.solmetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.solmetix.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Registration with email and password, or through QQ or Weibo login.
 */
public class RegActivity extends Activity {
    /**
     * Filled in onCreate; email and password are not set anywhere in this class.
     */
    EditText emailEdit;
    EditText passwordEdit;
    String email;
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reg);
        emailEdit = (EditText) findViewById(R.id.email);
        passwordEdit = (EditText) findViewById(R.id.password);
        findViewById(R.id.button_back).setOnClickListener(new RegCloseListener(this));
        findViewById(R.id.reg_submit).setOnClickListener(new RegSubmitListener(this));
        findViewById(R.id.qq_login).setOnClickListener(new RegQqListener(this));
        findViewById(R.id.weibo_login).setOnClickListener(new RegWeiboListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("reg");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("reg");
        MobclickAgent.onPause(this);
    }
}
