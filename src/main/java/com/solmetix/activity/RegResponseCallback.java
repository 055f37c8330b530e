/*
 * Handles the server reply to a registration request from RegSubmitListener. A null result counts
 * as a network failure. Status "1" stores the new user's id, encoded id and nickname under the
 * login keys, which logs them in, and closes the registration screen. Any other status shows the
 * server's "info" text.
 */
package com.solmetix.activity;

import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.solmetix.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

class RegResponseCallback extends HttpRequester.ResultCallback {

	@Override
	public void onComplete(String result) {
		// 网络错误
		if (result == null) {
			Toast.makeText(regListener.activity, R.string.no_net, Toast.LENGTH_SHORT)
					.show();
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// 请求成功
				if (jsonObject.getString("status").equals("1")) {
					JSONObject data= jsonObject.getJSONObject("data");
					PreferenceStore preferenceStore = PreferenceStore.getInstance(regListener.activity);
					preferenceStore.put("loginuserid", data.getString("userid"), 10080*60);
					preferenceStore.put("loginuseridencode", data.getString("useridencode"), 10080*60);
                    preferenceStore.put("loginnickname", data.getString("nickname"), 10080*60);
                    // No success toast is shown here; the screen closes right after the three
                    // puts.
                    regListener.activity.finish();
        			regListener.activity.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
				} else {
					Toast.makeText(regListener.activity, jsonObject.getString("info"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// Unparsable JSON or a missing key is only logged, and the user sees no message.
				e.printStackTrace();
			}
		}
	}

	final RegSubmitListener regListener;

	RegResponseCallback(RegSubmitListener regListener) {
		this.regListener = regListener;
	}
}
