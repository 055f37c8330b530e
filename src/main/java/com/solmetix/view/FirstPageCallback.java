/*
 * Handles the HTTP response for a fragment's first page of data, feeding the returned list into
 * whichever adapter and view pair the fragment has. It also sets whether more pages can load,
 * advances pageIndex and stamps the load times. On missing content or a JSON error it hides the
 * loading view.
 */
package com.solmetix.view;

import android.view.View;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FirstPageCallback extends HttpRequester.ResultCallback {

	final HbaseFlagment fragment;
	
	FirstPageCallback(HbaseFlagment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(String content) {
		if (content == null) {
			Toast.makeText(fragment.context, R.string.no_net, Toast.LENGTH_SHORT).show();
			fragment.loadingView.setVisibility(View.GONE);

		} else {
			try {
				JSONObject obj = new JSONObject(content);
				// Any status other than "1" shows the server's info text as a toast.
				if (obj.getString("status").equals("1")) {
					JSONArray array = null;
					JSONObject data = obj.getJSONObject("data");
					// Checked before pageIndex is incremented; with pageIndex 1, pageSize 10 and
					// allcount 8, 8 <= 10 turns load-more off.
					if (Integer.parseInt(data.getString("allcount")) <= fragment.pageIndex * fragment.pageSize) { // 总量小于下一页的量，即无更多
						fragment.pullRefreshView.setCanloadMore(false);
					} else {
						fragment.pullRefreshView.setCanloadMore(true);
					}

					// optJSONArray yields null when datalist is absent or not an array, so the
					// adapters get a one-element array carrying only the nodatatype key instead.
					if (data.optJSONArray("datalist") == null) { // 判断datalist为空
						array = new JSONArray();
						JSONObject nodate = new JSONObject();
						nodate.put("nodatatype", "1");
						array.put(nodate);
					} else {
						array = data.getJSONArray("datalist");
					}

					if (fragment.multiListView != null && fragment.girdAdapter != null) {
						fragment.girdAdapter.setItems(array);
						fragment.multiListView.setAdapter(fragment.girdAdapter);

					}

					if (fragment.listView != null && fragment.listAdapter != null) {
						fragment.listAdapter.setItems(array);
						fragment.listView.setAdapter(fragment.listAdapter);
					}

					// If both listAdapter and pageAdapter exist, this block runs last, so
					// pageAdapter ends up attached to listView.
					if (fragment.listView != null && fragment.pageAdapter != null) {
						fragment.pageAdapter.setItems(array);
						fragment.listView.setAdapter(fragment.pageAdapter);
					}

					fragment.loadingView.setVisibility(View.GONE);
					fragment.pageIndex += 1;
					fragment.pullRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
					// lastLoadTime only advances once more than 120000 ms (two minutes) have
					// passed since its last value, while lastRequestTime below is updated on every
					// success.
					if (System.currentTimeMillis() - fragment.lastLoadTime > 1000 * 60 * 2) {
						fragment.lastLoadTime = System.currentTimeMillis();
					}
					fragment.lastRequestTime = new Date().getTime();
				} else {
					Toast.makeText(fragment.context, obj.getString("info"), Toast.LENGTH_SHORT).show();
					fragment.loadingView.setVisibility(View.GONE);
					fragment.pullRefreshView.onHeaderRefreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				fragment.loadingView.setVisibility(View.GONE);
				fragment.pullRefreshView.onHeaderRefreshComplete();
			}
		}
	}
}
