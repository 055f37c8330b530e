/*
 * Loads the share fields of ShareActivity from the server reply. On status "1" it copies title,
 * content, image and url from data into shareTitle, shareText, shareImagePath and shareUrl, each
 * only when the key is present. Otherwise it shows the server's info. The share listeners treat a
 * null shareText as content not yet loaded and refuse to share.
 */
package com.solmetix.activity;

import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class ShareContentCallback extends HttpRequester.ResultCallback {
	
	final ShareActivity activity;
	
	ShareContentCallback(ShareActivity activity) {
		this.activity = activity;
	};
	
	@Override
	public void onComplete(String data) {
		if(data != null) {
			try {
				JSONObject jsondata = new JSONObject(data);
	            if(jsondata.getString("status").equals("1")) {
	            	// 加载各种参数
	            	JSONObject dataobj = jsondata.getJSONObject("data");
	     
	            	// A missing key keeps the field's earlier value, so shareText stays null when
	            	// content is absent.
	            	if(dataobj.has("title")){
	            		activity.shareTitle = dataobj.getString("title");
	            	}
	            	if(dataobj.has("content")){
	            		activity.shareText = dataobj.getString("content");
	            	}
	            	if(dataobj.has("image")){
	            		activity.shareImagePath = dataobj.getString("image");
	            	}
	            	if(dataobj.has("url")){
	            		activity.shareUrl = dataobj.getString("url");
	            	}

	            }else {
	                Toast.makeText(activity, jsondata.getString("info"), Toast.LENGTH_SHORT).show();
	            }      

			} catch (JSONException e) {
			
				// A malformed reply shows the service-error message and leaves the fields
				// untouched.
				Toast.makeText(activity, R.string.the_service_error, Toast.LENGTH_SHORT).show();
			}
			
		}else {
			
			// A null reply means no response, reported as no network.
			Toast.makeText(activity, R.string.no_net, Toast.LENGTH_SHORT).show();
		}

 	}
}
