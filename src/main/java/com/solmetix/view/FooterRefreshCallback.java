/*
 * Handles a load-more reply: it parses the status and data JSON, sets whether more pages can load,
 * appends datalist to each adapter whose view exists, and advances pageIndex. Failures only show a
 * toast.
 */
package com.solmetix.view;

import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the next page to the adapter the fragment shows. Every path ends the footer refresh.
 */
class FooterRefreshCallback extends HttpRequester.ResultCallback {
	final HbaseFlagment fragment;

	FooterRefreshCallback(HbaseFlagment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(String content) {
		if (content == null) {
			Toast.makeText(fragment.context, R.string.no_net, Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject obj = new JSONObject(content);
				if (obj.getString("status").equals("1")) {
					JSONObject data = obj.getJSONObject("data");
					// Checked before pageIndex advances; allcount 45 with pageIndex 2 and pageSize
					// 20 gives 45 > 40, so load-more stays on.
					fragment.pullRefreshView.setCanloadMore(Integer.parseInt(data.getString("allcount"))
							> fragment.pageIndex * fragment.pageSize);
					JSONArray array = data.optJSONArray("datalist");
					// A missing datalist appends nothing and leaves pageIndex as it was.
					if (array != null) {
						if (fragment.multiListView != null && fragment.girdAdapter != null) {
							fragment.girdAdapter.addItems(array);
							fragment.girdAdapter.notifyDataSetChanged();
						}
						if (fragment.listView != null && fragment.listAdapter != null) {
							fragment.listAdapter.addItems(array);
							fragment.listAdapter.notifyDataSetChanged();
						}
						if (fragment.listView != null && fragment.pageAdapter != null) {
							fragment.pageAdapter.addItems(array);
							fragment.pageAdapter.notifyDataSetChanged();
						}
						fragment.pageIndex += 1;
					}
				} else {
					Toast.makeText(fragment.context, obj.getString("info"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs on every path, including no network, an error status and bad JSON, so the footer
		// spinner always closes.
		fragment.pullRefreshView.onFooterRefreshComplete();
	}
}
