/*
 * Handles the /dosign.html reply. On status "1" it saves today's date, the sign count and the word
 * in preferences under keys suffixed with loginuserid. It then shows the word and a signed-days
 * line, and swaps the sign form for the signed view. A null reply shows the no-network toast, a
 * failed status shows the server's info, and parse errors are only logged.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.solmetix.util.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class SignResultCallback extends HttpRequester.ResultCallback {
	
	final SignClickListener listener;
	
	SignResultCallback(SignClickListener listener) {
		this.listener = listener;
	};

	@Override
	public void onComplete(String data) {
		
		if(data == null) {
			// 联网失败
			Toast.makeText(listener.activity, R.string.no_net, Toast.LENGTH_SHORT).show();

		}else{
			
			try {
                JSONObject jsondata = new JSONObject(data);
              
                if(jsondata.getString("status").equals("1")) {
                	
                	JSONObject dataobj = jsondata.getJSONObject("data");
                	
                	// 把信息同步到本地存储
                	PreferenceStore ps = PreferenceStore.getInstance(listener.activity);
                	
                	// Only the calendar day is kept, formatted in the device's default time zone.
                	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    				Date date = new Date();

                	// Each key has the user id appended, so loginuserid 42 gives signdate42 and
                	// every account keeps its own record on the device.
                	ps.putString("signdate"+ps.getString("loginuserid"), sdf.format(date));
                	ps.putString("signtimes"+ps.getString("loginuserid"), dataobj.getString("signtimes"));
                	ps.putString("signword"+ps.getString("loginuserid"), dataobj.getString("word"));
                	
                	// 显示签名字样
                	listener.activity.signedWord.setText(dataobj.getString("word"));
                	
                	// 显示签名属性
                	listener.activity.signedTimes.setText(listener.activity.getResources().getString(R.string.you_are_signed)+dataobj.getString("signtimes")+listener.activity.getResources().getString(R.string.day));

                	// Hides the input form and shows the result view. These run last, so a parse
                	// error earlier leaves the form visible.
                	listener.activity.signContainer.setVisibility(View.GONE);
                	listener.activity.signedContainer.setVisibility(View.VISIBLE);
                	

                }else {
                	Toast.makeText(listener.activity, jsondata.getString("info"), Toast.LENGTH_SHORT).show();
                }

			} catch (JSONException e) {
	            // A parse failure shows no message, and the screen stays on the sign form.
	            e.printStackTrace();
	        }
			
		}
     
		
	}

}
