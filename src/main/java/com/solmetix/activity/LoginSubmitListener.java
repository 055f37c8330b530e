/*
 * Validates the login form and, if it passes, posts the credentials to the server. Email and
 * password are trimmed and copied into the activity's fields, then checked in order: email format,
 * password length, connectivity. The first failing check shows a toast and stops. The reply goes
 * to a LoginResponseCallback built with this listener, which reaches the activity through it.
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

class LoginSubmitListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.email = activity.emailEdit.getText().toString().trim();
		activity.password = activity.passwordEdit.getText().toString().trim();
		// 验证邮箱格式
		if (!FormatUtil.isValidEmail(activity.email)) {
			Toast.makeText(activity, R.string.email_format_error, Toast.LENGTH_SHORT)
					.show();
			activity.emailEdit.requestFocus();
		} else if (activity.password.length() > 20 || activity.password.length() < 6) {
			Toast.makeText(activity, R.string.password_format_error, Toast.LENGTH_SHORT).show();
			activity.passwordEdit.requestFocus();
		}
		// 请求登陆
		else {
			if (HttpClientUtil.isNetworkConnected(activity)) {
				Map<String, String> urlParams = new HashMap<>();
				// urlParams stays empty; only the body carries email and password.
				Map<String, String> bodyMaps = new HashMap<>();
				bodyMaps.put("email", activity.email);
				bodyMaps.put("password", activity.password);
				new HttpRequester().request("/dologin.html", urlParams, bodyMaps,
						new LoginResponseCallback(this));
			} else {
				Toast.makeText(activity, R.string.no_net, Toast.LENGTH_SHORT).show();
			}
		}
	}

	final LoginActivity activity;

	LoginSubmitListener(LoginActivity activity) {
		this.activity = activity;
	}
}
