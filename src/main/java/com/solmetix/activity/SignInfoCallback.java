/*
 * Handles the reply to a sign info request for SignActivity. With status 1 the data type chooses
 * the screen: type 1 fills the three word radio buttons, and type 2 shows the signed word and
 * count in place of the sign form and saves them locally. Any other type does nothing. A non-1
 * status shows the server's info, a null reply a no-network toast, and a JSON error is only
 * logged.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.solmetix.util.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SignInfoCallback extends HttpRequester.ResultCallback {
	final SignActivity signActivity;

	SignInfoCallback(SignActivity signActivity){
		this.signActivity = signActivity;
	}
	@Override
	public void onComplete(String jsonString) {
			if (jsonString != null) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonString);
					String status = jsonObject.getString("status");
					if (status.equals("1")) {
						JSONObject data = jsonObject.getJSONObject("data");
						String type = data.getString("type");
						if(type.equals("1")){
							// not signed yet: fill the three sign word choices
							RadioButton radioButton0 = (RadioButton)signActivity.findViewById(R.id.radiosignword0);
							RadioButton radioButton1 = (RadioButton)signActivity.findViewById(R.id.radiosignword1);
							RadioButton radioButton2 = (RadioButton)signActivity.findViewById(R.id.radiosignword2);
							
							// Each word object supplies its id as the button tag and its text as
							// the label, in order. Entries past the third end the method early,
							// and with fewer than three words the remaining buttons keep whatever
							// they showed before.
							JSONArray wordArray = data.getJSONArray("word");							
							for (int i = 0; i < wordArray.length(); i++) {
								JSONObject dataObject = (JSONObject)wordArray.opt(i);
								if(i < 3){
									if(i == 0){
										radioButton0.setTag(dataObject.getString("id"));
										radioButton0.setText(dataObject.getString("word"));
									}
									if(i == 1){
										radioButton1.setTag(dataObject.getString("id"));
										radioButton1.setText(dataObject.getString("word"));
									}
									if(i == 2){
										radioButton2.setTag(dataObject.getString("id"));
										radioButton2.setText(dataObject.getString("word"));
									}
								}else{
									return;
								}
							}			
						}else if(type.equals("2")){
							// already signed: show the result and store it locally
							String signTiems = data.getString("signtimes");
							String signWord = data.getString("word");
							signActivity.signedWord.setText(signWord);
							// The count line is the you_are_signed string, the signtimes value and
							// the day string joined without spaces.
							signActivity.signedTimes.setText(signActivity.getResources().getString(R.string.you_are_signed) + signTiems+signActivity.getResources().getString(R.string.day));
							signActivity.signContainer.setVisibility(View.GONE);
							signActivity.signedContainer.setVisibility(View.VISIBLE);						
							PreferenceStore preferenceStore = PreferenceStore.getInstance(signActivity);
							SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
							Date curDate = new Date(System.currentTimeMillis());
							// Date, count and word are stored under keys suffixed with the
							// logged-in user id, so each account on the device keeps its own
							// record; the date is today's, in yyyy-MM-dd form, from the device
							// clock.
							preferenceStore.putString("signdate" + preferenceStore.getString("loginuserid"), formatter.format(curDate));
							preferenceStore.putString("signtimes" + preferenceStore.getString("loginuserid"), signTiems);
							preferenceStore.putString("signword" + preferenceStore.getString("loginuserid"), signWord);
						}						
					} else {
						Toast.makeText(signActivity, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(signActivity, R.string.no_net, Toast.LENGTH_SHORT).show();
			}
		}

}
