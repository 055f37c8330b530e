/*
 * Handles the reply to a footer load-more request on the search screen. On status "1" it updates
 * the load-more flag from allcount, appends any returned datalist rows to the current adapter,
 * notifies it and advances pageNumber. Unlike the first-page and refresh callbacks, it adds no
 * empty-result marker and does not set the adapter again. Every path ends the footer refresh.
 */
package com.solmetix.activity;

import android.view.View;

import com.solmetix.data.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchLoadMoreCallback extends HttpRequester.ResultCallback {
	
	final SearchActivity activity;
	
	SearchLoadMoreCallback(SearchActivity activity) {
		this.activity = activity;
	};
	
	@Override
	public void onComplete(String data) {

        // With no reply, only the footer indicator is released and the rows stay as they were.
        if (data == null) {
            
        	activity.refreshView.onFooterRefreshComplete();
        	
        } else{
        		
            try {
            	
                JSONObject jsondata = new JSONObject(data);
                
                if(jsondata.getString("status").equals("1")) {
                	
                	JSONObject dataobj = jsondata.getJSONObject("data");
                	
                	int totalCount = Integer.parseInt(dataobj.getString("allcount"));
                	// Example: with allcount 50, pageNumber 3 and pageCount 20, 50 <= 60, so
                	// loading more is turned off after this page.
                	if(totalCount <= activity.pageNumber * activity.pageCount) {
                		// 不可加载更多
                		activity.refreshView.setCanloadMore(false);
                		
                	}else {
                		// 可加载更多
                		activity.refreshView.setCanloadMore(true);
                	}
					
                	JSONArray dataarr;
                	if(dataobj.optJSONArray("datalist") == null) {
                		
                		dataarr = new JSONArray();
                		
                	}else {
                		
                		dataarr = dataobj.getJSONArray("datalist");;
                	}
                	
                	// Only a non-empty page touches the adapter, so an empty page leaves the
                	// existing rows in place.
                	if(dataarr.length() > 0) {
                    	activity.searchAdapter.addItems(dataarr);
                    	activity.searchAdapter.notifyDataSetChanged();
                	}
    				
    				// pageNumber is advanced even when the returned page is empty.
    				activity.pageNumber++;
                    
                    activity.refreshView.onFooterRefreshComplete();
            		
                }else {
                	activity.showToast(jsondata.getString("info"));
                    activity.refreshView.onFooterRefreshComplete();
                }
                

            } catch (JSONException e) {
                e.printStackTrace();
 
                // On a parse error the loading container is also hidden before the footer is
                // released.
                activity.loadingContainer.setVisibility(View.GONE);
                activity.refreshView.onFooterRefreshComplete();
            }
        }
    }
}
