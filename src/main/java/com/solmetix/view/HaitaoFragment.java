/*
 * Product grid fragment built on HbaseFlagment that requests the /haitao.html path. Saved instance
 * state carries the adapter's items as JSON text, which onCreate parses into a fresh adapter
 * before the base onCreate runs, and onCreateView then shows any existing adapter immediately
 * instead of waiting for a load. Every view it looks up must be set before super.onCreateView,
 * which hooks the category cancel button. Umeng page tracking brackets the period between onResume
 * and onPause.
 */
package com.solmetix.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solmetix.R;
import com.solmetix.data.ProductAdapter;
import com.solmetix.waterfall.PullToRefreshView;
import com.solmetix.waterfall.ScrollbarpanelMultiListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class HaitaoFragment extends HbaseFlagment {
    public HaitaoFragment() {
        requestPath = "/haitao.html";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The key matches the one written in onSaveInstanceState; a JSONException leaves an empty
        // adapter, which later counts as no data and triggers a fresh load.
        if (savedInstanceState != null && savedInstanceState.getString("girdDataAdapter") != null) {
            girdAdapter = new ProductAdapter(getActivity(), R.layout.gird_layout_item);
            try {
                girdAdapter.addItems(new JSONArray(savedInstanceState.getString("girdDataAdapter")));
            } catch (JSONException e) {

            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gird, container, false);
        pullRefreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_home_refresh_view);
        multiListView = (ScrollbarpanelMultiListView) rootView.findViewById(R.id.multiview);
        loadingView = rootView.findViewById(R.id.loadingContainer);
        noNetworkView = rootView.findViewById(R.id.no_network);
        //没有适配器时新建，已有适配器则直接绑定并显示列表
        if (girdAdapter == null) {
            girdAdapter = new ProductAdapter(getActivity(), R.layout.gird_layout_item);
        } else {
            multiListView.setAdapter(girdAdapter);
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
        // Forces sort order "n" on every view creation, so a setSortOrder call made before the
        // view is rebuilt does not survive it.
        sortOrder = "n";
        multiListView.setOnPositionChangedListener(new HaitaoItemBinder(this));
        // Runs last because the base method attaches a listener to cateCancelButton, found just
        // above.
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
        MobclickAgent.onPageStart("haitao_page"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("haitao_page"); //统计页面
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Skipped for an empty adapter, so a restore only happens when there were items to show.
        if (girdAdapter != null && girdAdapter.getCount() > 0)
            outState.putString("girdDataAdapter", girdAdapter.getItems().toString());
        super.onSaveInstanceState(outState);
    }

}
