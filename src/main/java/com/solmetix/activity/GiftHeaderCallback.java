/*
 * Handles the reply to a pull-down refresh of the gift list. On status 1 it resets load-more from
 * allcount and replaces giftStore's items with the page, or with a single nodatatype 1 placeholder
 * when it is empty. It then reattaches the adapter, advances pageNumber and ends the header
 * refresh with a time-stamped label. A null reply, a non-1 status or unparsable JSON end the
 * header refresh with no label and leave the list as it was.
 */
package com.solmetix.activity;

import java.util.Date;

import com.solmetix.data.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftHeaderCallback extends HttpRequester.ResultCallback {
	final GiftActivity giftActivity;

	GiftHeaderCallback(GiftActivity giftActivity){
		this.giftActivity = giftActivity;
	}
	@Override
	public void onComplete(String jsonString) {
			if(jsonString == null){
				giftActivity.refreshView.onHeaderRefreshComplete();
			}else{
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonString);
					String status = jsonObject.getString("status");
		    		if(status.equals("1")){
		    			JSONObject data = jsonObject.getJSONObject("data");
		    			
		    			// pageNumber is whatever the activity holds when the reply arrives; with
		    			// pageNumber 1 and pageSize 10, an allcount of 9 disables load-more.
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
		    		
		    			if(datalist.length() == 0){
		    				JSONObject noDataObject = new JSONObject();
		    				noDataObject.put("nodatatype", "1");
		    				datalist.put(noDataObject);
		    			}
		    			
		    			giftActivity.giftStore.setItems(datalist);
		    			giftActivity.giftList.setAdapter(giftActivity.giftStore);	    			
		    			giftActivity.pageNumber++;	    			
		    			
		    			giftActivity.refreshView.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
		    		}else{
		    			giftActivity.refreshView.onHeaderRefreshComplete();
		    		}					
				} catch (JSONException e) {
					e.printStackTrace();
					giftActivity.refreshView.onHeaderRefreshComplete();
				}
			}
	}

}
