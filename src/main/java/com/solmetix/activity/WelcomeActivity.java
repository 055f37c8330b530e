/*
 * Shows the welcome layout, opens the private "welcome" preferences, and after 1500 ms runs
 * WelcomeVersionCheckTask on the main thread through a Handler tied to this thread's looper.
 */
package com.solmetix.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.solmetix.R;

/**
 * The launcher's splash screen; after a short delay WelcomeVersionCheckTask picks the next screen.
 */
public class WelcomeActivity extends Activity {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome);
        preferences = getSharedPreferences("welcome", MODE_PRIVATE);
        new Handler().postDelayed(new WelcomeVersionCheckTask(this), 1500);
    }
}
