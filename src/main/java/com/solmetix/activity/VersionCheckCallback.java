/*
 * Handles the version-check reply from MainVersionCheckListener. A null result shows a network
 * message. Status "1" with a versionCode in data is compared with the installed package's
 * versionCode: an equal or newer install shows an up-to-date toast, and anything else calls
 * UmengUpdateAgent.forceUpdate. Other statuses show the server's info text.
 */
package com.solmetix.activity;

import android.content.pm.PackageManager;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends HttpRequester.ResultCallback {
	@Override
	public void onComplete(String result) {
		// 网络错误
		if (result == null) {
			Toast.makeText(listener.activity, R.string.no_net, Toast.LENGTH_SHORT)
					.show();
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// 请求成功
				if (jsonObject.getString("status").equals("1")) {
					JSONObject data = jsonObject.getJSONObject("data");
					// When data has no versionCode, nothing is shown.
					if(data.has("versionCode")){
						int newVersion = data.getInt("versionCode");
						try {
							int oldVersion = listener.activity.getPackageManager()
									.getPackageInfo("com.solmetix", 0).versionCode;
							// For example, installed 12 and server 12 shows the toast, while
							// installed 11 and server 12 forces the update.
							if(oldVersion >= newVersion){
								Toast.makeText(listener.activity, "当前版本已经最新", Toast.LENGTH_SHORT).show();
							} else {
								UmengUpdateAgent.forceUpdate(listener.activity);
							}
						} catch (PackageManager.NameNotFoundException e) {
							// If the package is not found, the update is forced as if the install
							// were outdated.
							UmengUpdateAgent.forceUpdate(listener.activity);
						}
					}
				} else {
					Toast.makeText(listener.activity, jsonObject.getString("info"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// Parse errors are only logged, and the user sees no message.
				e.printStackTrace();
			}
		}
	}

	final MainVersionCheckListener listener;

	VersionCheckCallback(MainVersionCheckListener listener) {
		this.listener = listener;
	}
}
