/*
 * A list fragment on the HbaseFlagment base that requests "/exp.html" and shows the results
 * through a SimpleListAdapter. It saves the adapter's items as a JSON string and restores them on
 * recreate, so a restored fragment shows its old list at once. It also reports page start and end
 * to Umeng analytics.
 */
package com.solmetix.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solmetix.R;
import com.solmetix.data.SimpleListAdapter;
import com.solmetix.waterfall.PullToRefreshView;
import com.solmetix.waterfall.ScrollbarpanelListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class JingyanFragment extends HbaseFlagment {

	public JingyanFragment() {
		requestPath = "/exp.html";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restores happen before super.onCreate; the key must match the one written in
		// onSaveInstanceState.
		if (savedInstanceState != null
				&& savedInstanceState.getString("jingyanDataAdaper") != null) {
			pageAdapter = new SimpleListAdapter(getActivity(),
					R.layout.list_layout_item);
			try {
				pageAdapter.addItems(new JSONArray(savedInstanceState
						.getString("jingyanDataAdaper")));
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

		// A null adapter means no restored data, so a fresh empty one is made; otherwise the
		// restored list is attached at once and the no-network view is hidden.
		if (pageAdapter == null)
			pageAdapter = new SimpleListAdapter(getActivity(),
					R.layout.list_layout_item);
		else {
			listView.setAdapter(pageAdapter);
			noNetworkView.setVisibility(View.GONE);
			pullRefreshView.setVisibility(View.VISIBLE);
		}
		// The fragment itself serves as both the pull-down and pull-up refresh listener.
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setLastUpdated(new Date().toLocaleString());
		cateTitleView = (TextView) rootView.findViewById(R.id.cate_show_title);
		cateView = rootView.findViewById(R.id.cate_show);
		cateCancelButton = (Button) rootView.findViewById(R.id.cate_cancel);
		context = getActivity();
		listView.setOnPositionChangedListener(new JingyanPositionListener(this));
		// Called last, after every inherited view field above has been assigned.
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so each visible stretch of this page is reported under
		// one name.
		MobclickAgent.onPageStart("jingyan_page");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("jingyan_page");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Nothing is saved for an empty adapter, so onCreate then builds a fresh one.
		if (pageAdapter != null && pageAdapter.getCount() > 0)
			outState.putString("jingyanDataAdaper", pageAdapter.getItems()
					.toString());
		super.onSaveInstanceState(outState);
	}

}
