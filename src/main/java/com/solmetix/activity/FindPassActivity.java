/*
 * Shows the password-recovery form. onCreate inflates the layout without a title bar, looks up the
 * back button, email field and submit button, and passes the handling of both buttons to listener
 * objects that receive this activity. emailEdit and emailText are package-private so those
 * listeners can reach them, and nothing here assigns emailText. onResume and onPause report the
 * page to Umeng analytics.
 */
package com.solmetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.solmetix.R;
import com.umeng.analytics.MobclickAgent;

public class FindPassActivity extends Activity {

    private Button backButton;
    EditText emailEdit;
    private Button submitButton;
    String emailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.findpass);

        this.backButton = (Button) this.findViewById(R.id.button_back);
        this.emailEdit = (EditText) this.findViewById(R.id.email);
        this.submitButton = (Button) this.findViewById(R.id.findpass_submit);

        this.backButton.setOnClickListener(new FindPassBackListener(this));
        this.submitButton.setOnClickListener(new FindPassSubmitListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("find_pass"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("find_pass");
        MobclickAgent.onPause(this);
    }

}
