/*
 * Shows a paged list of comments for the item whose id arrives as the "id" intent extra, fetched
 * from "/getcommentlist.html" with id, pagecount and p parameters. onCreate looks up the views,
 * hands clicks, focus and touch to listener objects that get this activity, creates the adapter
 * and then calls loadComments for the first page. The pull-to-refresh header and footer send their
 * own requests, each answered by a different callback class. pageNumber is shared state:
 * loadComments and onRefresh reset it to 1, while onLoadMore sends whatever value it holds without
 * changing it. The back key closes the comment input if inputShown is set, and otherwise finishes
 * the page.
 */
package com.solmetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.CommentAdapter;
import com.solmetix.data.HttpRequester;
import com.solmetix.util.HttpClientUtil;
import com.solmetix.waterfall.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CommentActivity extends Activity implements
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Looked up again on every loadComments call rather than once in onCreate.
     */
    protected View noNetworkView;
    private EditText mainCommentEdit;
    EditText commentEditText;
    /**
     * Boxed flag that decides what the back key does; hideInput clears it.
     */
    Boolean inputShown = false;
    /**
     * Taken from the "id" extra and sent as the id parameter of every list request.
     */
    String commentId;

    LinearLayout commentContainer;
    private TextView commentBackground;

    private Button cancelButton;
    private Button submitButton;
    private Button backButton;

    PullToRefreshView refreshView;
    CommentAdapter commentStore;
    ListView commentList;
    protected View loadingView;
    /**
     * Sent as "pagecount", so each request asks for 10 comments.
     */
    int pageSize = 10;
    /**
     * Sent as "p". Only loadComments and onRefresh reset it here.
     */
    int pageNumber = 1;
    /**
     * One instance is shared by the comment list and the no-network view.
     */
    private View.OnTouchListener touchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        this.commentId = intent.getStringExtra("id");
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment);

        this.backButton = (Button) this.findViewById(R.id.button_back);
        this.backButton.setOnClickListener(new CommentCloseListener(this));

        this.mainCommentEdit = (EditText) this.findViewById(R.id.comment_edittext_main);
        this.commentEditText = (EditText) this.findViewById(R.id.comment_edittext);
        this.commentBackground = (TextView) this.findViewById(R.id.comment_bg_up);
        this.commentContainer = (LinearLayout) this.findViewById(R.id.comment_container);
        this.cancelButton = (Button) this.findViewById(R.id.comment_cancel_button);
        this.submitButton = (Button) this.findViewById(R.id.comment_submit_button);

        this.refreshView = (PullToRefreshView) this
                .findViewById(R.id.main_pull_home_refresh_view);
        this.refreshView.setOnHeaderRefreshListener(this);
        this.refreshView.setOnFooterRefreshListener(this);

        this.commentList = (ListView) this.findViewById(R.id.comment_list);
        // Created before loadComments runs at the end of onCreate, which attaches the same
        // instance to the no-network view.
        this.touchListener = new CommentSwipeBackListener(this);
        this.commentList.setOnTouchListener(this.touchListener);

        this.mainCommentEdit.setOnFocusChangeListener(new CommentFocusListener(this));
        this.commentBackground.setOnClickListener(new CommentBackgroundListener(this));
        this.cancelButton.setOnClickListener(new CommentCancelListener(this));
        this.submitButton.setOnClickListener(new CommentSubmitListener(this));

        // The adapter must exist before the first request is sent.
        this.commentStore = new CommentAdapter(this);
        this.loadComments();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the input open, back only hides it and consumes the key. Otherwise the page
        // finishes with the slide-out animation. Any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.inputShown) {
                this.hideInput();
                return true;
            } else {
                this.finish();
                this.overridePendingTransition(R.anim.hui_do_none,
                        R.anim.hui_slide_out_right);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the soft keyboard of the focused window, collapses commentContainer and clears
     * inputShown. With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays open.
     */
    final void hideInput() {
        InputMethodManager m = (InputMethodManager) this
                .getSystemService(this.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        this.commentContainer.setVisibility(View.GONE);
        this.inputShown = false;
    }

    /**
     * Online, it shows the loading view, hides the no-network view and requests page 1. Offline,
     * it shows a toast and makes the no-network view a tap-to-reload target.
     */
    public void loadComments() {
        this.noNetworkView = this.findViewById(R.id.no_network);
        this.noNetworkView.setOnTouchListener(this.touchListener);
        if (HttpClientUtil.isNetworkConnected(this)) {
            this.loadingView = this.findViewById(R.id.loadingContainer);
            // Guarded because the loading view is looked up by id on each call.
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.VISIBLE);
            }
            this.noNetworkView.setVisibility(View.GONE);
            this.refreshView.setVisibility(View.VISIBLE);
            // A full load always starts again from the first page.
            this.pageNumber = 1;
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", this.commentId);
            params.put("pagecount", String.valueOf(this.pageSize));
            params.put("p", String.valueOf(this.pageNumber));
            HttpRequester httpRequester = new HttpRequester();
            httpRequester.request("/getcommentlist.html", params,
                    new CommentListCallback(this));
        } else {
            Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
            this.noNetworkView.setVisibility(View.VISIBLE);
            this.noNetworkView.setOnClickListener(new CommentPageLoadListener(this));
        }
    }

    /**
     * Offline, completing the footer stops its spinner. Online, it sends the current pageNumber
     * unchanged; for example, with pageNumber 2 it asks for p=2 and pagecount=10.
     */
    @Override
    public void onLoadMore(PullToRefreshView view) {
        if (!HttpClientUtil.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
            this.refreshView.onFooterRefreshComplete();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", this.commentId);
            params.put("pagecount", String.valueOf(this.pageSize));
            params.put("p", String.valueOf(this.pageNumber));
            HttpRequester httpRequester = new HttpRequester();
            httpRequester.request("/getcommentlist.html", params,
                    new CommentFooterCallback(this));
        }
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        if (!HttpClientUtil.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
            this.refreshView.onHeaderRefreshComplete();
        } else {
            // Paging restarts only with a request, so an offline refresh keeps it.
            this.pageNumber = 1;
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", this.commentId);
            params.put("pagecount", String.valueOf(this.pageSize));
            params.put("p", String.valueOf(this.pageNumber));
            HttpRequester httpRequester = new HttpRequester();
            // A header refresh uses CommentLoadCallback, while loadComments uses
            // CommentListCallback, so the two page-1 replies are handled by different classes.
            httpRequester.request("/getcommentlist.html", params,
                    new CommentLoadCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("comment_list"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-tracking span opened in onResume.
        MobclickAgent.onPageEnd("comment_list");
        MobclickAgent.onPause(this);
    }

    /**
     * Package-private, so classes in the same package can read and write them. Nothing in this
     * class uses them.
     */
    int downX;
    int downY;

}
