/*
 * Handles the server reply to the address sent by FindPassSubmitListener. Any parsable reply shows
 * its info text; only status 1 also finishes FindPassActivity with a slide-out animation.
 * Unparsable JSON logs the stack trace and shows a service-error toast, and a null reply a
 * no-network toast.
 */
package com.solmetix.activity;

import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class FindPassResultCallback extends HttpRequester.ResultCallback {
	final FindPassSubmitListener findPassSubmitListener;

	FindPassResultCallback(FindPassSubmitListener findPassSubmitListener){
		this.findPassSubmitListener = findPassSubmitListener;
	}
	@Override
	public void onComplete(String jsonString) {
			if(jsonString != null){
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonString);
					// The info toast is shown before status is read, so successes and failures
					// both display the server's message.
					Toast.makeText(findPassSubmitListener.findPassActivity, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
					String status = jsonObject.getString("status");
					if(status.equals("1")){
						findPassSubmitListener.findPassActivity.finish();
						findPassSubmitListener.findPassActivity.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(findPassSubmitListener.findPassActivity, R.string.the_service_error, Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(findPassSubmitListener.findPassActivity, R.string.no_net, Toast.LENGTH_SHORT).show();
			}
		}

}
