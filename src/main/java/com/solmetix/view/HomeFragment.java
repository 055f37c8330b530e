/*
 * List fragment on HbaseFlagment that requests /allcontent.html and shows results in a
 * ScrollbarpanelListView through a ListItemAdapter instead of the product grid. Adapter items
 * saved as JSON under "listdataAdapter" are parsed back in onCreate, and onCreateView binds a
 * restored or retained adapter straight away. It never sets sortOrder, so the base default "i"
 * applies until setSortOrder changes it. Umeng page tracking runs between onResume and onPause.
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

public class HomeFragment extends HbaseFlagment {

    public HomeFragment() {
        context = getActivity();
        requestPath = "/allcontent.html";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A parse failure is swallowed, leaving an empty adapter that the base visibility checks
        // treat as having no data.
        if (savedInstanceState != null && savedInstanceState.getString("listdataAdapter") != null) {
            listAdapter = new ListItemAdapter(getActivity(), R.layout.list_layout_item);
            try {
                listAdapter.addItems(new JSONArray(savedInstanceState.getString("listdataAdapter")));
            } catch (JSONException e) {

            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        pullRefreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_home_refresh_view);
        listView = (ScrollbarpanelListView) rootView.findViewById(R.id.list_listview);
        noNetworkView = rootView.findViewById(R.id.no_network);
        loadingView = rootView.findViewById(R.id.loadingContainer);
        // A new adapter is not bound here; only an existing one is shown at once, with the
        // no-network view hidden.
        if (listAdapter == null) {
            listAdapter = new ListItemAdapter(getActivity(), R.layout.list_layout_item);
        } else {
            listView.setAdapter(listAdapter);
            noNetworkView.setVisibility(View.GONE);
            pullRefreshView.setVisibility(View.VISIBLE);
        }
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);
        pullRefreshView.setLastUpdated(new Date().toLocaleString());
        context = getActivity();
        cateTitleView = (TextView) rootView.findViewById(R.id.cate_show_title);
        cateView = rootView.findViewById(R.id.cate_show);
        cateCancelButton = (Button) rootView.findViewById(R.id.cate_cancel);
        listView.setOnPositionChangedListener(new ListItemBinder(this));
        // Called after cateCancelButton is looked up, since the base method sets its click
        // listener.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("home_page"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("home_page"); //统计页面
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved only when there are items, under the same key onCreate reads.
        if (listAdapter != null && listAdapter.getCount() > 0)
            outState.putString("listdataAdapter", listAdapter.getItems().toString());
        super.onSaveInstanceState(outState);
    }

}
