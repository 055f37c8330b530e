/*
 * Handles the reply to a next-page comment request. On status 1 it decides whether the footer may
 * load again, appends the returned list to commentStore and advances pageNumber. A null reply, a
 * non-1 status (shown as a toast of the server's info) and unparsable JSON each also end the
 * footer refresh.
 */
package com.solmetix.activity;

import android.widget.Toast;

import com.solmetix.data.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentFooterCallback extends HttpRequester.ResultCallback {
	final CommentActivity commentActivity;

	CommentFooterCallback(CommentActivity commentActivity){
		this.commentActivity = commentActivity;
	}
	@Override
	public void onComplete(String jsonString) {
			if(jsonString == null){
				commentActivity.refreshView.onFooterRefreshComplete();
			}else{
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonString);
					String status = jsonObject.getString("status");
					if(status.equals("1")){
						JSONObject data = jsonObject.getJSONObject("data");
						// pageNumber is compared before it is incremented: count 25 with
						// pageNumber 2 and pageSize 10 gives 25 > 20, so more may load, while a
						// count of 20 turns load-more off.
						if(Integer.parseInt(data.getString("count")) <=  commentActivity.pageNumber * commentActivity.pageSize){
		    				commentActivity.refreshView.setCanloadMore(false);
		    			}else{
		    				commentActivity.refreshView.setCanloadMore(true);
		    			}
						
						JSONArray comments = null;
		    			if(!data.isNull("list")){
		    				comments = data.getJSONArray("list");
		    			}else{
		    				comments = new JSONArray();
		    			}
						
						if(comments.length() > 0){
		    				commentActivity.commentStore.addItems(comments);
		    				commentActivity.commentStore.notifyDataSetChanged();
		    				// pageNumber only advances when this page brought at least one item.
		    				commentActivity.pageNumber++;
		    			}	    			
						commentActivity.refreshView.onFooterRefreshComplete();
					}else{
						Toast.makeText(commentActivity, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();		    			
		    			commentActivity.refreshView.onFooterRefreshComplete();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					commentActivity.refreshView.onFooterRefreshComplete();
				}			
			}
	}

}
