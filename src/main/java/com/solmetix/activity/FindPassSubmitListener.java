/*
 * Validates the trimmed email typed into FindPassActivity and, with a network connection, posts it
 * as the email field to /findpassword.html with empty URL parameters, leaving the reply to
 * FindPassResultCallback. An invalid address shows a format toast and returns focus to the email
 * box; no connection shows a no-network toast.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.solmetix.util.FormatUtil;
import com.solmetix.util.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

class FindPassSubmitListener implements View.OnClickListener {
	final FindPassActivity findPassActivity;
	
	FindPassSubmitListener(FindPassActivity findPassActivity){
		this.findPassActivity = findPassActivity;
	}
	@Override
	public void onClick(View v) {
		// The trimmed text is stored on the activity, so it holds the last attempt even when
		// validation fails.
		findPassActivity.emailText = findPassActivity.emailEdit.getText().toString().trim();
		if(!FormatUtil.isValidEmail(findPassActivity.emailText)){
			Toast.makeText(findPassActivity, R.string.email_format_error, Toast.LENGTH_SHORT).show();
			findPassActivity.emailEdit.requestFocus();
		}else{
			if(!HttpClientUtil.isNetworkConnected(findPassActivity)){
				Toast.makeText(findPassActivity, R.string.no_net, Toast.LENGTH_SHORT).show();
			}else{
				Map<String, String> parames = new HashMap<String, String>();
				Map<String, String> postDatas = new HashMap<String, String>();
				postDatas.put("email", findPassActivity.emailText);
				HttpRequester httpRequester = new HttpRequester();
				httpRequester.request("/findpassword.html", parames, postDatas, new FindPassResultCallback(this));
			}
		}
	}

}
