/*
 * Handles the server reply to a header refresh of the comment list in CommentActivity. It parses
 * the JSON, decides from the reported total and the activity's page counters whether more pages
 * can load, replaces the adapter's items with the returned list, advances pageNumber and ends the
 * header refresh with a timestamp. A null reply, a status other than "1" and a parse error each
 * still call onHeaderRefreshComplete, so the refresh indicator is released on every path.
 */
package com.solmetix.activity;

import android.widget.Toast;

import com.solmetix.data.HttpRequester;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentLoadCallback extends HttpRequester.ResultCallback {
	
	/**
	 * Activity whose refreshView, commentStore, commentList and page counters this callback reads
	 * and writes.
	 */
	final CommentActivity activity;
	
	CommentLoadCallback(CommentActivity activity) {
		this.activity = activity;
	};
	
	@Override
	public void onComplete(String data) {
		
        // A null reply only releases the refresh indicator; the rows already shown are kept.
        if(data == null) {
        	
        	activity.refreshView.onHeaderRefreshComplete();
        	
        }else{
        	try {
        		JSONObject jsonData = new JSONObject(data);
                if(jsonData.getString("status").equals("1")) {
                	JSONObject dataobj = jsonData.getJSONObject("data");
                	int totalCount = Integer.parseInt(dataobj.getString("count"));
                	// Compares the total with the items covered up to the current page: with count
                	// 25, pageNumber 3 and pageSize 10, 25 <= 30, so loading more is switched off.
                	if(totalCount <= activity.pageNumber * activity.pageSize) {
                		// 不可加载更多
                		activity.refreshView.setCanloadMore(false);
                		
                	}else {
                		// 可加载更多
                		activity.refreshView.setCanloadMore(true);
                	}
                	
                	JSONArray dataarr;
                	if(!dataobj.isNull("list")) {
                		
        	        	dataarr = dataobj.getJSONArray("list");;
        	        	
        	        }else {
                		
        	        	dataarr = new JSONArray();
        	        }
                	
        	    	// 如果没有数据
        	    	if(dataarr.length() == 0) {
        	    		
        	    		// One row with nodatatype "1" is added so the adapter still gets a row to
        	    		// render an empty-result hint.
        	    		JSONObject nodatajson = new JSONObject();
        	    		nodatajson.put("nodatatype", "1");
        	    		// 添加一个空数据提示
        	    		dataarr.put(nodatajson);
        	    	}
        	    	
                	activity.commentStore.setItems(dataarr);
                    activity.commentList.setAdapter(activity.commentStore);
                    
                    // Advanced only after a successful load, so a failed refresh leaves the page
                    // counter as it was.
                    activity.pageNumber++;
                    
                    activity.refreshView.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
                }else{
                    Toast.makeText(activity, jsonData.getString("info"), Toast.LENGTH_SHORT).show();
                    activity.refreshView.onHeaderRefreshComplete();
                }
                

            } catch (JSONException e) {
                e.printStackTrace();
 
                activity.refreshView.onHeaderRefreshComplete();
            }
        }
    }
}
