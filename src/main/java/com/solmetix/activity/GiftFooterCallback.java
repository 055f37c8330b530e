/*
 * Handles the reply to a next-page gift request. On status 1 it updates load-more from allcount,
 * appends any returned items to giftStore and refreshes it, and advances pageNumber. A non-1
 * status changes nothing but, like a null reply or unparsable JSON, still ends the footer refresh.
 */
package com.solmetix.activity;

import com.solmetix.data.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftFooterCallback extends HttpRequester.ResultCallback {
	final GiftActivity giftActivity;

	GiftFooterCallback(GiftActivity giftActivity){
		this.giftActivity = giftActivity;
	}
	@Override
	public void onComplete(String jsonString) {
			if(jsonString == null){
				giftActivity.refreshView.onFooterRefreshComplete();
			}else{
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonString);
					String status = jsonObject.getString("status");
		    		if(status.equals("1")){
		    			JSONObject data = jsonObject.getJSONObject("data");
		    			// Compared before the increment: allcount 30, pageNumber 3 and pageSize 10
		    			// give 30 <= 30, so load-more turns off.
		    			if(Integer.parseInt(data.getString("allcount")) <= giftActivity.pageNumber * giftActivity.pageSize){
		    				giftActivity.refreshView.setCanloadMore(false);
		    			}else{
		    				giftActivity.refreshView.setCanloadMore(true);
		    			}
		    			
		    			JSONArray datalist = null;
		    			if(data.optJSONArray("datalist") == null){
		    				datalist = new JSONArray();
		    			}else{
		    				datalist = data.getJSONArray("datalist");
		    			}
		    			
		    			if(datalist.length() > 0){
		    				giftActivity.giftStore.addItems(datalist);
		    				giftActivity.giftStore.notifyDataSetChanged();
		    			}	    			
		    			// pageNumber advances on every status-1 reply, even when datalist is
		    			// empty.
		    			giftActivity.pageNumber++;
		    		}
					giftActivity.refreshView.onFooterRefreshComplete();
				} catch (JSONException e) {
					e.printStackTrace();
					giftActivity.refreshView.onFooterRefreshComplete();
				}
			}
	}

}
