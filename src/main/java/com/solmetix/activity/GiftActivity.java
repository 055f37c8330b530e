/*
 * Shows a paged gift list from "/gift.html", requested with pagecount 6 and p parameters.
 * loadGifts fetches the first page through GiftFirstPageCallback. A header pull re-requests page 1
 * through GiftHeaderCallback, and a footer pull requests the current pageNumber through
 * GiftFooterCallback, which leaves pageNumber unchanged. Without a network, loadGifts swaps the
 * refresh view for the no-network view; tapping that view goes to GiftReloadListener, which is
 * attached once in onCreate. The back button, a left swipe on the page container and the back key
 * all leave the page. Unlike the comment list, nothing here shows a toast when offline.
 */
package com.solmetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.solmetix.R;
import com.solmetix.data.GiftAdapter;
import com.solmetix.data.HttpRequester;
import com.solmetix.util.HttpClientUtil;
import com.solmetix.view.SolmetixLRInteruperLinearLayout;
import com.solmetix.waterfall.PullToRefreshView;
import com.solmetix.waterfall.ScrollbarpanelListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class GiftActivity extends Activity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private Button backButton;
    protected View loadingView;
    View noNetworkView;
    GiftAdapter giftStore;
    PullToRefreshView refreshView;
    ScrollbarpanelListView giftList;
    /**
     * Sent as "pagecount": six gifts per request.
     */
    int pageSize = 6;
    /**
     * Sent as "p". Only loadGifts and onRefresh reset it here.
     */
    int pageNumber = 1;
    private SolmetixLRInteruperLinearLayout pageContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.giftlist);
        this.backButton = (Button) this.findViewById(R.id.button_back);
        // Looked up once here. loadGifts uses it without a null check, so the layout must contain
        // loadingContainer.
        this.loadingView = this.findViewById(R.id.loadingContainer);
        this.noNetworkView = this.findViewById(R.id.no_network);
        this.refreshView = (PullToRefreshView) this
                .findViewById(R.id.main_pull_home_refresh_view);
        this.refreshView.setOnHeaderRefreshListener(this);
        this.refreshView.setOnFooterRefreshListener(this);
        this.giftList = (ScrollbarpanelListView) this
                .findViewById(R.id.list_listview);
        this.pageContainer = (SolmetixLRInteruperLinearLayout) this
                .findViewById(R.id.page_container);
        this.backButton.setOnClickListener(new GiftBackListener(this));
        // Gets a left-move callback from the custom container, which is how a swipe leaves the
        // page.
        this.pageContainer.setLeftMoveListenner(new GiftSwipeBackListener(this));
        this.noNetworkView.setOnClickListener(new GiftReloadListener(this));
        // Created before loadGifts, so the adapter exists before the first reply. The list reports
        // scroll positions to GiftItemRenderer.
        this.giftStore = new GiftAdapter(this);
        this.giftList.setOnPositionChangedListener(new GiftItemRenderer(this));
        this.loadGifts();
    }

    public void loadGifts() {
        // Offline, it hides the refresh view entirely, so only the tappable no-network view
        // remains.
        if (!HttpClientUtil.isNetworkConnected(this)) {
            this.noNetworkView.setVisibility(View.VISIBLE);
            this.refreshView.setVisibility(View.GONE);
        } else {
            this.noNetworkView.setVisibility(View.GONE);
            this.refreshView.setVisibility(View.VISIBLE);
            this.loadingView.setVisibility(View.VISIBLE);
            // A full load always restarts at page 1.
            this.pageNumber = 1;
            HttpRequester httpRequester = new HttpRequester();
            Map<String, String> params = new HashMap<String, String>();
            params.put("pagecount", String.valueOf(this.pageSize));
            params.put("p", String.valueOf(this.pageNumber));
            httpRequester.request("/gift.html", params,
                    new GiftFirstPageCallback(this));
        }
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        // Offline, it only stops the footer spinner, with no message.
        if (!HttpClientUtil.isNetworkConnected(this)) {
            this.refreshView.onFooterRefreshComplete();
        } else {
            HttpRequester httpRequester = new HttpRequester();
            Map<String, String> params = new HashMap<String, String>();
            params.put("pagecount", String.valueOf(this.pageSize));
            // pageNumber goes out as it stands; for example, after a reset to 1 the footer asks
            // for p=1 again unless a callback has moved it on.
            params.put("p", String.valueOf(this.pageNumber));
            httpRequester.request("/gift.html", params,
                    new GiftFooterCallback(this));
        }
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        if (!HttpClientUtil.isNetworkConnected(this)) {
            this.refreshView.onHeaderRefreshComplete();
        } else {
            // Paging restarts only with a request, so an offline refresh keeps it.
            this.pageNumber = 1;
            HttpRequester httpRequester = new HttpRequester();
            Map<String, String> params = new HashMap<String, String>();
            params.put("pagecount", String.valueOf(this.pageSize));
            params.put("p", String.valueOf(this.pageNumber));
            httpRequester.request("/gift.html", params,
                    new GiftHeaderCallback(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the slide-out animation and consumes the key. Other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(R.anim.hui_do_none,
                    R.anim.hui_slide_out_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("gift_list"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("gift_list");
        MobclickAgent.onPause(this);
    }

}
