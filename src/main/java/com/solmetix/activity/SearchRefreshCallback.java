/*
 * Handles the reply to a header pull-to-refresh on the search screen. On status "1" it recomputes
 * the load-more flag from allcount and replaces the adapter rows with datalist, or with one
 * empty-result marker. It then sets the adapter again, advances pageNumber and ends the header
 * refresh with a timestamp. A null reply or a failed status only releases the header. A parse
 * error also hides the loading container.
 */
package com.solmetix.activity;

import android.view.View;

import com.solmetix.data.HttpRequester;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchRefreshCallback extends HttpRequester.ResultCallback {
	
	final SearchActivity activity;
	
	SearchRefreshCallback(SearchActivity activity) {
		this.activity = activity;
	};
	
	@Override
	public void onComplete(String data) {
		
        if(data == null) {
        	
        	// With no reply, the current results stay and only the header indicator is released.
        	activity.refreshView.onHeaderRefreshComplete();
        	
        }else{
        	try {
        		
        		JSONObject jsondata = new JSONObject(data);
                if(jsondata.getString("status").equals("1")) {
                	
                	JSONObject dataobj = jsondata.getJSONObject("data");
                	
                	int totalCount = Integer.parseInt(dataobj.getString("allcount"));
                	// Example: with allcount 30, pageNumber 2 and pageCount 20, 30 <= 40, so
                	// loading more is disabled.
                	if(totalCount <= activity.pageNumber * activity.pageCount) {
                		// 不可加载更多
                		activity.refreshView.setCanloadMore(false);
                		
                	}else {
                		// 可加载更多
                		activity.refreshView.setCanloadMore(true);
                	}
					
                	
                	JSONArray dataarr;
                	// A missing datalist, or one that is not an array, gives an empty array, which
                	// the next step turns into a marker row.
                	if(dataobj.optJSONArray("datalist") == null) {
                		
                		dataarr = new JSONArray();
                		
                	}else {
                		
                		dataarr = dataobj.getJSONArray("datalist");;
                	}
                	
                	// 如果搜索无结果
                	if(dataarr.length() == 0) {
                		
                		// This adds one row with nodatatype "1", so a refresh with no results
                		// shows the empty hint instead of a blank list.
                		JSONObject nodatajson = new JSONObject();
                		nodatajson.put("nodatatype", "1");
                		// 添加一个空数据提示
                		dataarr.put(nodatajson);
                	}
                	
                	activity.searchAdapter.setItems(dataarr);

                	 
                	// Setting the adapter again makes the list redraw from the replaced rows.
                	activity.resultList.setAdapter(activity.searchAdapter);
            		
                    // pageNumber advances only on a successful refresh, so the counter is
                    // unchanged after failures.
                    activity.pageNumber++;
                    
                    activity.refreshView.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
            		
                }else {
                	activity.showToast(jsondata.getString("info"));
                	activity.refreshView.onHeaderRefreshComplete();
                }	
			} catch (JSONException e) {
                e.printStackTrace();
 
                activity.loadingContainer.setVisibility(View.GONE);
                activity.refreshView.onHeaderRefreshComplete();
            }

        }
    }
}
