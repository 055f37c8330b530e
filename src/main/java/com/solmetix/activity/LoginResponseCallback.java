/*
 * Handles the server reply to a login request sent by LoginSubmitListener. A null result counts as
 * a network failure. Otherwise the JSON is parsed: status "1" stores the user's id, encoded id and
 * nickname in PreferenceStore, shows a success toast and closes the login screen. Any other status
 * shows the server's "info" text, and a JSONException shows a service-error toast.
 */
package com.solmetix.activity;

import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.solmetix.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseCallback extends HttpRequester.ResultCallback {
	@Override
	public void onComplete(String result) {
		// 网络错误
		if (result == null) {
			Toast.makeText(loginListener.activity, R.string.no_net, Toast.LENGTH_SHORT)
					.show();
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// 请求成功
				if (jsonObject.getString("status").equals("1")) {
					JSONObject data = jsonObject.getJSONObject("data");
					PreferenceStore preferenceStore = PreferenceStore.getInstance(loginListener.activity);
					// 10080*60 evaluates to 604800 and is passed as the third argument for every
					// key, the same value the registration and third-party login paths use.
					preferenceStore.put("loginuserid", data.getString("userid"), 10080*60);
					preferenceStore.put("loginuseridencode", data.getString("useridencode"), 10080*60);
                    preferenceStore.put("loginnickname", data.getString("nickname"), 10080*60);
                    Toast.makeText(loginListener.activity, R.string.login_success, Toast.LENGTH_SHORT).show();
                    // Finishing only after all three puts lets the MainActivity listeners, which
                    // require all three keys, treat the user as logged in.
                    loginListener.activity.finish();
        			loginListener.activity.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
				} else {
					Toast.makeText(loginListener.activity, jsonObject.getString("info"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// A missing key such as "data" or "nickname" also throws here; any puts made
				// before the throw stay stored.
				e.printStackTrace();
				Toast.makeText(loginListener.activity, R.string.the_service_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	final LoginSubmitListener loginListener;

	LoginResponseCallback(LoginSubmitListener loginListener) {
		this.loginListener = loginListener;
	}
}
