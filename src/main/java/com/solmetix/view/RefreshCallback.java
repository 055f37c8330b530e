/*
 * Handles the HTTP response for a pull-down refresh, replacing the fragment's list with the
 * returned datalist, updating load-more and pageIndex, and always ending the header refresh.
 * Unlike the first-page handler, it never touches the loading view and leaves the adapters as they
 * are when datalist is absent.
 */
package com.solmetix.view;

import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshCallback extends HttpRequester.ResultCallback {
	final HbaseFlagment fragment;

	RefreshCallback(HbaseFlagment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(String content) {
		if (content == null) {
			Toast.makeText(fragment.context, R.string.no_net, Toast.LENGTH_SHORT).show();
			fragment.pullRefreshView.onHeaderRefreshComplete();
		} else {
			try {
				JSONObject obj = new JSONObject(content);
				if (obj.getString("status").equals("1")) {
					JSONObject data = obj.getJSONObject("data");
					// Checked before pageIndex is incremented; with pageIndex 2, pageSize 10 and
					// allcount 25, 25 > 20 keeps load-more on.
					if (Integer.parseInt(data.getString("allcount")) <= fragment.pageIndex * fragment.pageSize) { // 总量小于下一页的量，即无更多
						fragment.pullRefreshView.setCanloadMore(false);
					} else {
						fragment.pullRefreshView.setCanloadMore(true);
					}

					// With no datalist array, the current items stay and only the header refresh
					// is ended.
					if (data.optJSONArray("datalist") != null) {
						JSONArray array = data.getJSONArray("datalist");
						if (fragment.multiListView != null && fragment.girdAdapter != null) {
							fragment.girdAdapter.setItems(array);
							fragment.multiListView.setAdapter(fragment.girdAdapter);

						}

						if (fragment.listView != null && fragment.listAdapter != null) {
							fragment.listAdapter.setItems(array);
							fragment.listView.setAdapter(fragment.listAdapter);
						}

						// When both list adapters exist, this one is set last and stays on
						// listView.
						if (fragment.listView != null && fragment.pageAdapter != null) {
							fragment.pageAdapter.setItems(array);
							fragment.listView.setAdapter(fragment.pageAdapter);
						}

						fragment.pageIndex += 1;

						fragment.pullRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());

						// lastLoadTime moves only when more than two minutes (120000 ms) have
						// passed; lastRequestTime is set on every success.
						if (System.currentTimeMillis() - fragment.lastLoadTime > 1000 * 60 * 2) {
							fragment.lastLoadTime = System.currentTimeMillis();
						}
						fragment.lastRequestTime = new Date().getTime();

					} else {
						fragment.pullRefreshView.onHeaderRefreshComplete();
					}

				} else {
					Toast.makeText(fragment.context, obj.getString("info"), Toast.LENGTH_SHORT).show();
					fragment.pullRefreshView.onHeaderRefreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				fragment.pullRefreshView.onHeaderRefreshComplete();
			}
		}
	}
}
