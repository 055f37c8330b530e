/*
 * Handles the reply to the first page of comments. On status 1 it hides the loading view, replaces
 * commentStore's items with the returned list, attaches the store to commentList, advances
 * pageNumber and ends the header refresh with a time stamp. A null reply, a non-1 status or
 * unparsable JSON each show a toast, hide the loading and list views and show noNetworkView.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListCallback extends HttpRequester.ResultCallback {
	final CommentActivity commentActivity;

	CommentListCallback(CommentActivity commentActivity){
		this.commentActivity = commentActivity;
	}
	@Override
	public void onComplete(String jsonString) {
			if(jsonString == null){
	 			Toast.makeText(commentActivity, R.string.no_net, Toast.LENGTH_SHORT).show();
	 			commentActivity.loadingView.setVisibility(View.GONE);
		    	commentActivity.refreshView.setVisibility(View.GONE);
		    	commentActivity.noNetworkView.setVisibility(View.VISIBLE);
			}else{
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonString);
					String status = jsonObject.getString("status");
					if(status.equals("1")){
						JSONObject data = jsonObject.getJSONObject("data");
						// Uses the pageNumber in force for this request: with pageSize 10 and
						// pageNumber 1, a count of 8 turns load-more off and 15 turns it on.
						if(Integer.parseInt(data.getString("count")) <=  commentActivity.pageNumber * commentActivity.pageSize){
							commentActivity.refreshView.setCanloadMore(false);
				    	}else{
				    		commentActivity.refreshView.setCanloadMore(true);
				    	}
						
						if(commentActivity.loadingView != null){
				    		commentActivity.loadingView.setVisibility(View.GONE);
				    	}
						
						JSONArray comments = null;
		    			if(!data.isNull("list")){
		    				comments = data.getJSONArray("list");
		    			}else{
		    				comments = new JSONArray();
		    			}
		    			// An empty result is replaced by one placeholder object with nodatatype 1,
		    			// so the store always receives at least one element.
		    			if(comments.length() == 0){
		    				JSONObject noDataObject = new JSONObject();
		    				noDataObject.put("nodatatype", "1");
		    				comments.put(noDataObject);
		    			}
		    			commentActivity.commentStore.setItems(comments);
		    			// The store is attached as the list's adapter after each full reload.
		    			commentActivity.commentList.setAdapter(commentActivity.commentStore);	    			
		    			commentActivity.pageNumber++;	    				    			
		    			// The header label is a fixed prefix followed by the device's local date
		    			// and time.
		    			commentActivity.refreshView.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
					}else{
	    				Toast.makeText(commentActivity, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
	    				commentActivity.loadingView.setVisibility(View.GONE);
				    	commentActivity.refreshView.setVisibility(View.GONE);
				    	commentActivity.noNetworkView.setVisibility(View.VISIBLE);
					}					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(commentActivity, R.string.the_service_error, Toast.LENGTH_SHORT).show();
					commentActivity.loadingView.setVisibility(View.GONE);
			    	commentActivity.refreshView.setVisibility(View.GONE);
			    	commentActivity.noNetworkView.setVisibility(View.VISIBLE);
				} 
			}
	}

}
