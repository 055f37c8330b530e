/*
 * Validates the registration form and posts it. After trimming email and password into the
 * activity's fields, checks run in order: connectivity, email format, then a password length of 6
 * to 20. The first failure shows a toast and stops. On success, email and password go in the body
 * to the registration endpoint, and RegResponseCallback handles the reply.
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

class RegSubmitListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.email = activity.emailEdit.getText().toString().trim();
		activity.password = activity.passwordEdit.getText().toString().trim();
		// Unlike login, connectivity is checked before the form, so offline users see only the
		// network message even with bad input.
		if (!HttpClientUtil.isNetworkConnected(activity)) {
			Toast.makeText(activity, R.string.no_net, Toast.LENGTH_SHORT).show();
		}
		// 非法邮箱地址
		else if (!FormatUtil.isValidEmail(activity.email)) {
			Toast.makeText(activity, R.string.email_format_error, Toast.LENGTH_SHORT)
					.show();
			activity.emailEdit.requestFocus();
		}
		// 密码过长或过短
		else if (activity.password.length() > 20 || activity.password.length() < 6) {
			// Length is measured after trimming, so "  abc123  " counts as 6 and passes, while a
			// 21-character password lands here.
			Toast.makeText(activity, R.string.password_format_error, Toast.LENGTH_SHORT)
					.show();
			activity.passwordEdit.requestFocus();
		}
		// 请求注册
		else {
			Map<String, String> urlParams = new HashMap<>();
			Map<String, String> bodyMaps = new HashMap<>();
			bodyMaps.put("email", activity.email);
			bodyMaps.put("password", activity.password);
			new HttpRequester().request("/doreg.html", urlParams, bodyMaps,
					new RegResponseCallback(this));
		}
	}

	final RegActivity activity;

	RegSubmitListener(RegActivity activity) {
		this.activity = activity;
	}
}
