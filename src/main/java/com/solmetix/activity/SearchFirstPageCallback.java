/*
 * Handles the reply to a new search that SearchClickListener started, reaching the activity
 * through that listener. On status "1" it sets the load-more flag from allcount and replaces the
 * adapter rows with datalist, or with one empty-result marker. It then advances pageNumber, hides
 * the loading container and shows the result area with a refresh time. A null reply or a failed
 * status hides the loading container and shows the result area. A parse error hides both.
 */
package com.solmetix.activity;

import android.view.View;

import com.solmetix.data.HttpRequester;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchFirstPageCallback extends HttpRequester.ResultCallback {
	
	final SearchClickListener listener;
	
	SearchFirstPageCallback(SearchClickListener listener) {
		this.listener = listener;
	};
	
	@Override
	public void onComplete(String data) {
		
		// With no reply, the result area is shown again with its previous rows unchanged.
		if (data == null) {
			// 出错，不显示LOADING
			listener.activity.loadingContainer.setVisibility(View.GONE);
			// 显示搜索输出
			listener.activity.refreshView.setVisibility(View.VISIBLE);
			
		} else{
			
			try {
                JSONObject jsondata = new JSONObject(data);
                if(jsondata.getString("status").equals("1")) {
                	
                	JSONObject dataobj = jsondata.getJSONObject("data");
                	
                	int totalCount = Integer.parseInt(dataobj.getString("allcount"));
                	// Example: with allcount 45, pageNumber 1 and pageCount 20, 45 > 20, so the
                	// footer may load more; with allcount 15 it may not.
                	if(totalCount <= listener.activity.pageNumber * listener.activity.pageCount) {
                		// 不可加载更多
                		listener.activity.refreshView.setCanloadMore(false);
                		
                	}else {
                		// 可加载更多
                		listener.activity.refreshView.setCanloadMore(true);
                	}
					
                	
                	JSONArray dataarr;
                	// optJSONArray returns null when datalist is absent or is not an array, so
                	// both cases give an empty list instead of an exception.
                	if(dataobj.optJSONArray("datalist") == null) {
                		
                		dataarr = new JSONArray();
                		
                	}else {
                		
                		dataarr = dataobj.getJSONArray("datalist");;
                	}
                	
                	// 隐藏LOADING
    				listener.activity.loadingContainer.setVisibility(View.GONE);

                	// 如果搜索无结果
                	if(dataarr.length() == 0) {
                		
                		// Marker row with nodatatype "1", so the adapter has one row for the
                		// no-results hint.
                		JSONObject nodatajson = new JSONObject();
                		nodatajson.put("nodatatype", "1");
                		// 添加一个空数据提示
                		dataarr.put(nodatajson);
                	}
                	
                	listener.activity.searchAdapter.setItems(dataarr);

                	 
                	// The adapter is set again, so the list rebuilds from the replaced rows.
                	listener.activity.resultList.setAdapter(listener.activity.searchAdapter);
                    
                    // After the first page loads, pageNumber becomes 2, which later load-more
                    // checks compare against.
                    listener.activity.pageNumber++;
                	 
                    listener.activity.refreshView.setVisibility(View.VISIBLE);
                    
                    listener.activity.refreshView.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
            		
                }else {
                	listener.activity.showToast(jsondata.getString("info"));
                	listener.activity.loadingContainer.setVisibility(View.GONE);
                	listener.activity.refreshView.setVisibility(View.VISIBLE);
                }	
			} catch (JSONException e) {
                e.printStackTrace();
                
                // Here the whole refresh area is hidden too, unlike the null and failed-status
                // paths, which show it.
                listener.activity.loadingContainer.setVisibility(View.GONE);
                // 异常隐藏刷新块
                listener.activity.refreshView.setVisibility(View.GONE);
            }
        }
    }
}
