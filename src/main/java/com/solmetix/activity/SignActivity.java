/*
 * Runs the daily sign-in screen. onCreate finds the views and hands the radio group, back button,
 * submit button and a touch listener on the page container to separate listener classes. Each
 * onResume first checks local preferences for a sign-in dated today. If one is found, it shows the
 * stored sign word and day count in place of the sign form. Otherwise, when the network is up, it
 * requests "/signinfo.html" for the logged-in user and passes the result to SignInfoCallback.
 */
package com.solmetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.solmetix.util.HttpClientUtil;
import com.solmetix.util.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SignActivity extends Activity {
    private RadioGroup signGroup;
    private Button backButton;
    private Button submitButton;
    EditText signWordInput;
    TextView signedWord;
    TextView signedTimes;
    int downX;
    int downY;
    LinearLayout signContainer;
    LinearLayout signedContainer;
    private View pageContainer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sign);
        
        signGroup = (RadioGroup) findViewById(R.id.sign_group);
        signWordInput = (EditText) findViewById(R.id.signword);
        backButton = (Button) findViewById(R.id.button_back);
        submitButton = (Button) findViewById(R.id.sign_submit);
        
        signedWord = (TextView) findViewById(R.id.signed_word);
        signedTimes = (TextView) findViewById(R.id.signed_times);
        
        signContainer = (LinearLayout) findViewById(R.id.signcontainer);
        signedContainer = (LinearLayout) findViewById(R.id.signedcontainer);
        
        signGroup.setOnCheckedChangeListener(new SignTypeChangeListener(this));
        backButton.setOnClickListener(new SignCloseClickListener(this));
        submitButton.setOnClickListener(new SignClickListener(this));
        
        SignSwipeBackListener signSwipeBackListener = new SignSwipeBackListener(this);
        pageContainer = findViewById(R.id.page_container);
        pageContainer.setOnTouchListener(signSwipeBackListener);
    }
    
    /**
     * Back simply finishes this screen with a slide-out animation and consumes the event. Other
     * keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
		    overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
		    ret = true;
        } else {
			ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    
    /**
     * The date preference keys are suffixed with the login user id, so each user's sign state is
     * kept apart. Example: user "42" reads "signdate42", "signtimes42" and "signword42".
     */
    private Boolean isSignedToday() {
    	PreferenceStore prefStore = PreferenceStore.getInstance(SignActivity.this);
    	Boolean isSigned = false;
    	// Today's date is formatted as yyyy-MM-dd in the device's default time zone, so sign-in
    	// days roll over at local midnight.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");       
        Date currentDate = new Date();
        String loginUserId = prefStore.getString("loginuserid");
        String currentDateStr = sdf.format(currentDate);
        String lastDateStr = prefStore.getString("signdate" + loginUserId);
        
        // On a match the signed container replaces the form as a side effect. Otherwise the views
        // are left as they are and false is returned.
        if (currentDateStr.equals(lastDateStr)) {
        	isSigned = true;
        	String signDays = prefStore.getString("signtimes" + loginUserId);
        	String signWordCurrent = prefStore.getString("signword" + loginUserId);
        	signedWord.setText(signWordCurrent);
        	signedTimes.setText(getResources().getString(R.string.you_are_signed) + signDays + getResources().getString(R.string.day));
        	signContainer.setVisibility(View.GONE);
        	signedContainer.setVisibility(View.VISIBLE);
        }
        
        return isSigned;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("sign");
        MobclickAgent.onResume(this);
        
        // The check runs on every resume, so returning to the screen after signing in elsewhere
        // shows the signed state without a request.
        if (!isSignedToday()) {
        	if (!HttpClientUtil.isNetworkConnected(SignActivity.this)) {
                Toast.makeText(SignActivity.this, R.string.no_net, Toast.LENGTH_SHORT).show();
            } else {
            	Map<String, String> params = new HashMap<String, String>();        		
        		String useridencode = PreferenceStore.getInstance(SignActivity.this).getString("loginuseridencode");
        		// The encoded user id is read from preferences and URL-encoded before it is sent.
        		params.put("useridencode", URLEncoder.encode(useridencode));
        		HttpRequester requester = new HttpRequester();
            	requester.request("/signinfo.html", params, new SignInfoCallback(this));
            }
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("sign");
        MobclickAgent.onPause(this);
    }
}
