/*
 * Starts a new search from the text in searchInput. It checks connectivity and a non-empty
 * keyword, resets pageNumber to 1, shows the loading container, hides the soft keyboard and sends
 * the keyword, page size and page number to /search.html. SearchFirstPageCallback handles the
 * reply and reaches the activity through this listener.
 */
package com.solmetix.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.solmetix.util.HttpClientUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class SearchClickListener implements View.OnClickListener {
	
	final SearchActivity activity;
	
	SearchClickListener(SearchActivity activity) {
		this.activity = activity;
	};


	@Override
	public void onClick(View v) {
		// The keyword is read fresh on each click and kept on the activity.
		activity.keyword = activity.searchInput.getText().toString();
		
		if (!HttpClientUtil.isNetworkConnected(activity)) {
			
			activity.showToastRes(R.string.no_net);
			
		} else {
			
			// The length check alone already rejects the empty string; a keyword of one or more
			// characters passes.
			if(activity.keyword.equals("") || activity.keyword.length() < 1) {
				
				// 等待输入
				activity.showToastRes(R.string.input_search_word);
				
				return;
			}
			
			// Paging restarts so the first-page callback measures the remaining results from page
			// 1.
			activity.pageNumber = 1;
			// 正在查询中
			// 显示LOADING
			activity.loadingContainer.setVisibility(View.VISIBLE);
			
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),  
                    InputMethodManager.HIDE_NOT_ALWAYS);  
			
            // 发送请求搜索信息
    		Map<String, String> data = new HashMap<String, String>();
    		
    		// Only the keyword is URL-encoded; the page size and page number are sent as decimal
    		// strings.
    		data.put("keyword", URLEncoder.encode(activity.keyword));
    		data.put("pagecount", String.valueOf(activity.pageCount));
    		data.put("p", String.valueOf(activity.pageNumber));

    		HttpRequester httpRequester = new HttpRequester();
    		
    		httpRequester.request("/search.html", data, new SearchFirstPageCallback(this));

		}

	}

}
