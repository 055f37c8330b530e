/*
 * A list fragment on the HbaseFlagment base that requests "/tmall.html" and shows items through a
 * ListItemAdapter. It keeps those items across recreation as a JSON string in the saved state and
 * resets sortOrder to "n" on each view creation. It also reports page start and end to Umeng
 * analytics.
 */
package com.solmetix.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solmetix.R;
import com.solmetix.data.ListItemAdapter;
import com.solmetix.waterfall.PullToRefreshView;
import com.solmetix.waterfall.ScrollbarpanelListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class TianmaoFragment extends HbaseFlagment {

	public TianmaoFragment() {

		requestPath = "/tmall.html";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restoring happens before super.onCreate; the key must match the one written in
		// onSaveInstanceState.
		if (savedInstanceState != null
				&& savedInstanceState.getString("listdataAdapter") != null) {
			listAdapter = new ListItemAdapter(getActivity(),
					R.layout.list_layout_item);
			try {
				listAdapter.addItems(new JSONArray(savedInstanceState
						.getString("listdataAdapter")));
			} catch (JSONException e) {
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_list, container, false);
		pullRefreshView = (PullToRefreshView) rootView
				.findViewById(R.id.main_pull_home_refresh_view);
		listView = (ScrollbarpanelListView) rootView
				.findViewById(R.id.list_listview);
		loadingView = rootView.findViewById(R.id.loadingContainer);
		noNetworkView = rootView.findViewById(R.id.no_network);
		// A null adapter means nothing was restored; otherwise the existing items are attached at
		// once and the no-network view is hidden.
		if (listAdapter == null)
			listAdapter = new ListItemAdapter(getActivity(),R.layout.list_layout_item);
		else {
			listView.setAdapter(listAdapter);
			noNetworkView.setVisibility(View.GONE);
			pullRefreshView.setVisibility(View.VISIBLE);
		}
		// The fragment itself serves as both the header and footer refresh listener.
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setLastUpdated(new Date().toLocaleString());
		context = getActivity();
		cateTitleView = (TextView) rootView.findViewById(R.id.cate_show_title);
		cateView = rootView.findViewById(R.id.cate_show);
		cateCancelButton = (Button) rootView.findViewById(R.id.cate_cancel);
		// Set on every onCreateView, so a recreated view always starts from sort order "n".
		sortOrder = "n";

		listView.setOnPositionChangedListener(new TianmaoPositionListener(this));
		// Called last, after every inherited view field above has been assigned.
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("tianmao_page");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("tianmao_page");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Nothing is saved for an empty adapter, so onCreate then builds a fresh one.
		if (listAdapter != null && listAdapter.getCount() > 0)
			outState.putString("listdataAdapter", listAdapter.getItems()
					.toString());
		super.onSaveInstanceState(outState);
	}

}
