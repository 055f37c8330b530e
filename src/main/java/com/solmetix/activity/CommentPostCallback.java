/*
 * Handles the server reply to a posted comment, reaching the activity through the submit listener
 * that created it. Status 1 hides the input and reloads the comments; any other status shows the
 * server's info text, unparsable JSON a service-error toast, and a null reply a no-network toast.
 */
package com.solmetix.activity;

import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class CommentPostCallback extends HttpRequester.ResultCallback {
	final CommentSubmitListener commentSubmitListener;
	
	CommentPostCallback(CommentSubmitListener commentSubmitListener){
		this.commentSubmitListener = commentSubmitListener;
	}

	@Override
	public void onComplete(String jsonString) {
					if(jsonString != null){
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(jsonString);
							String  status = jsonObject.getString("status");
							if(status.equals("1")){
								commentSubmitListener.commentActivity.hideInput();
								commentSubmitListener.commentActivity.loadComments();
							}else{
								Toast.makeText(commentSubmitListener.commentActivity, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							 // The JSON exception is not logged, only reported by toast.
							 Toast.makeText(commentSubmitListener.commentActivity, R.string.the_service_error, Toast.LENGTH_SHORT).show();
						} 
					}else{
						Toast.makeText(commentSubmitListener.commentActivity, R.string.no_net, Toast.LENGTH_SHORT).show();					
					}
	}

}
