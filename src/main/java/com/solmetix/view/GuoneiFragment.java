/*
 * Product grid fragment on HbaseFlagment that requests the /internal.html path. onCreate rebuilds
 * the product adapter from JSON text saved by onSaveInstanceState, and onCreateView inflates the
 * grid, binds an existing adapter at once and wires pull-to-refresh and the category views before
 * handing over to the base class. Page start and end are reported to Umeng analytics around resume
 * and pause.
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

public class GuoneiFragment extends HbaseFlagment {
    public GuoneiFragment() {
        // Set in the constructor so the path is in place before the base class sends any request.
        requestPath = "/internal.html";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the saved text fails to parse, the exception is swallowed and an empty adapter
        // remains; onCreateView then binds it, and the base class's empty-adapter check loads data
        // again.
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
        // Resets the sort to "n" each time the view is created, overriding the base default "i"
        // and any earlier setSortOrder call.
        sortOrder = "n";
        multiListView.setOnPositionChangedListener(new GuoneiItemBinder(this));
        // Must come after cateCancelButton is found, because the base method sets a click listener
        // on it.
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
        MobclickAgent.onPageStart("guonei_page"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("guonei_page"); //统计页面
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-empty adapter is saved; its JSONArray text is what onCreate parses back under
        // the same key.
        if (girdAdapter != null && girdAdapter.getCount() > 0)
            outState.putString("girdDataAdapter", girdAdapter.getItems().toString());
        super.onSaveInstanceState(outState);
    }
}
