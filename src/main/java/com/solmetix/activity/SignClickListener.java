/*
 * Submits a sign-in word from SignActivity. It needs a network connection and a stored encoded
 * user id, nickname and user id; if any is missing, it opens LoginActivity instead. The word must
 * be at least three characters long. The encoded id goes in the URL parameters and the word in the
 * post body to /dosign.html, and SignResultCallback updates the screen.
 */
package com.solmetix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.solmetix.util.HttpClientUtil;
import com.solmetix.util.PreferenceStore;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class SignClickListener implements View.OnClickListener {
	
	final SignActivity activity;
	
	SignClickListener(SignActivity activity) {
		this.activity = activity;
	};
	

	@Override
	public void onClick(View v) {
		
		if(!HttpClientUtil.isNetworkConnected(activity)) {
			
			Toast.makeText(activity, R.string.no_net, Toast.LENGTH_SHORT).show();
			
		}else{
			
			String signword = activity.signWordInput.getText().toString();
			
			PreferenceStore ps = PreferenceStore.getInstance(activity);
        	// Any one of the three login keys being null opens login and returns, so no request is
        	// sent without a full identity.
        	if(ps.getString("loginuseridencode") == null || ps.getString("loginnickname") == null || ps.getString("loginuserid") == null) {
        		// 如果用户信息不完整
        		// 打开登录窗口
        		Intent loginintent = new Intent(activity, LoginActivity.class);
				activity.startActivity(loginintent);
            	activity.overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
            	
            	return;
        	}
        	
			// The length check alone covers the empty case: "ab" is rejected, while "abc" is sent.
			if(signword.equals("") || signword.length() < 3) {
				
				Toast.makeText(activity, R.string.sign_word_shorter_3, Toast.LENGTH_SHORT).show();
				
			}else {
				
				Map<String, String> urlParams = new HashMap<String, String>();
				
				
				// Only the user id is URL-encoded. The word goes in the post body without
				// encoding.
				urlParams.put("useridencode", URLEncoder.encode(ps.getString("loginuseridencode")));

				Map<String, String> postDatas = new HashMap<String, String>();
				
				postDatas.put("word", signword);

				HttpRequester httpRequester = new HttpRequester();
				
				// This four-argument form sends urlParams in the URL and postDatas as the post
				// body.
				httpRequester.request("/dosign.html", urlParams, postDatas, new SignResultCallback(this));
			}
			
			
		}

	}

}
