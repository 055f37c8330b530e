/*
 * Handles the reply to the first page of gifts. On status 1 it hides loadingView, replaces
 * giftStore's items, sets the store as giftList's adapter, advances pageNumber and ends the header
 * refresh with a time stamp. A non-1 status or unparsable JSON shows noNetworkView and hides the
 * list and loading views, while a null reply instead hides loadingView and noNetworkView and
 * leaves refreshView visible.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.Toast;

import com.solmetix.data.HttpRequester;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftFirstPageCallback extends HttpRequester.ResultCallback {
	final GiftActivity giftActivity;

	GiftFirstPageCallback(GiftActivity giftActivity){
		this.giftActivity = giftActivity;
	}
	@Override
	public void onComplete(String jsonString) {
			if(jsonString == null){
				giftActivity.loadingView.setVisibility(View.GONE);	  			
		    	giftActivity.refreshView.setVisibility(View.VISIBLE);
		    	giftActivity.noNetworkView.setVisibility(View.GONE);
			}else{
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonString);
					String status = jsonObject.getString("status");
		    		if(status.equals("1")){
		    			JSONObject data = jsonObject.getJSONObject("data");
		    			
		    			// The total comes from allcount: with pageSize 10 and pageNumber 1, an
		    			// allcount of 12 leaves load-more on and 10 turns it off.
		    			if(Integer.parseInt(data.getString("allcount")) <= giftActivity.pageNumber * giftActivity.pageSize){
		    				giftActivity.refreshView.setCanloadMore(false);
		    			}else{
		    				giftActivity.refreshView.setCanloadMore(true);
		    			}
		    			
		    			JSONArray datalist = null;
		    			// optJSONArray yields null when datalist is missing or not an array, so
		    			// either case becomes an empty list.
		    			if(data.optJSONArray("datalist") == null){
		    				datalist = new JSONArray();
		    			}else{
		    				datalist = data.getJSONArray("datalist");
		    			}		    			

		    			giftActivity.loadingView.setVisibility(View.GONE);
		    			
		    			// An empty page gets one placeholder object with nodatatype 1, so setItems
		    			// never receives an empty array.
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
		    				Toast.makeText(giftActivity, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
		    				giftActivity.noNetworkView.setVisibility(View.VISIBLE);
		    				giftActivity.refreshView.setVisibility(View.GONE);
		    				giftActivity.loadingView.setVisibility(View.GONE);
		    		}
				} catch (JSONException e) {
					e.printStackTrace();
					giftActivity.loadingView.setVisibility(View.GONE);		    			
			    	giftActivity.refreshView.setVisibility(View.GONE);
			    	giftActivity.noNetworkView.setVisibility(View.VISIBLE);
				}
			}
	}

}
