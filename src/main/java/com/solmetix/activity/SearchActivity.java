/*
 * Runs keyword search: pull-down calls onRefresh, which restarts at page 1, and pull-up calls
 * onLoadMore, which asks for pageNumber; both go through search, which sends keyword, page size
 * and page to HttpRequester with a result callback. Both pulls end at once without a request when
 * there is no network or the keyword is empty. Results are shown through the list's position
 * listener and the adapter created in onCreate.
 */
package com.solmetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.solmetix.data.SearchResultAdapter;
import com.solmetix.util.HttpClientUtil;
import com.solmetix.view.SolmetixLRInteruperLinearLayout;
import com.solmetix.waterfall.PullToRefreshView;
import com.solmetix.waterfall.ScrollbarpanelListView;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Keyword search over all deals, in pages of pageCount from /search.html.
 */
public class SearchActivity extends Activity implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Starts empty, so neither pull sends a request until a non-empty keyword is set.
     */
    String keyword = "";
    EditText searchInput;
    /**
     * onRefresh resets this to 1; onLoadMore sends it as it stands.
     */
    int pageNumber = 1;
    int pageCount = 20;
    View loadingContainer;
    PullToRefreshView refreshView;
    SearchResultAdapter searchAdapter;
    ScrollbarpanelListView resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search);
        searchInput = (EditText) findViewById(R.id.search_input);
        loadingContainer = findViewById(R.id.loadingContainer);
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_home_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        resultList = (ScrollbarpanelListView) findViewById(R.id.list_listview);
        resultList.setOnPositionChangedListener(new SearchItemBinder(this));
        searchAdapter = new SearchResultAdapter(this);
        findViewById(R.id.search_submit).setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.button_back).setOnClickListener(new SearchCloseListener(this));
        ((SolmetixLRInteruperLinearLayout) findViewById(R.id.page_container))
                .setLeftMoveListenner(new SearchSlideCloseListener(this));
        // Focuses the input so typing can start right away.
        searchInput.requestFocus();
    }

    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    void showToastRes(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    private void search(int page, HttpRequester.ResultCallback callback) {
        Map<String, String> data = new HashMap<String, String>();
        // Encoded here because HttpRequester joins query values as given; keyword "a b" is sent as
        // "a+b".
        data.put("keyword", URLEncoder.encode(keyword));
        data.put("pagecount", String.valueOf(pageCount));
        data.put("p", String.valueOf(page));
        new HttpRequester().request("/search.html", data, callback);
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        if (!HttpClientUtil.isNetworkConnected(this) || keyword.length() == 0) {
            // Ending the header refresh here keeps the pull-down spinner from staying open when no
            // request is sent.
            refreshView.onHeaderRefreshComplete();
        } else {
            pageNumber = 1;
            search(pageNumber, new SearchRefreshCallback(this));
        }
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        if (!HttpClientUtil.isNetworkConnected(this) || keyword.length() == 0) {
            // Same as in onRefresh, but for the footer spinner.
            refreshView.onFooterRefreshComplete();
        } else {
            search(pageNumber, new SearchLoadMoreCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent reports this screen as page "search"; onPause ends the same page name.
        MobclickAgent.onPageStart("search");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("search");
        MobclickAgent.onPause(this);
    }
}
