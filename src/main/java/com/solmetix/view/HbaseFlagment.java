/*
 * Base fragment for the content lists: it holds the shared views, adapters and paging state, and
 * sends page requests for the path a subclass puts in requestPath. Subclasses inflate their layout
 * and look up every view before calling super.onCreateView, which marks the view as created and
 * hooks the category cancel button. Data is fetched lazily: when the fragment is visible and none
 * of its three adapters has items, loadData either shows the no-network view or calls
 * loadFirstPage. Pull-down refresh and pull-up loading send the same query fields with their own
 * callbacks.
 */
package com.solmetix.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.solmetix.data.ProductAdapter;
import com.solmetix.data.ListItemAdapter;
import com.solmetix.data.SimpleListAdapter;
import com.solmetix.util.HttpClientUtil;
import com.solmetix.waterfall.PullToRefreshView;
import com.solmetix.waterfall.ScrollbarpanelListView;
import com.solmetix.waterfall.ScrollbarpanelMultiListView;
import com.special.ResideMenu.ResideMenu;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 所有Fragment的基类
 */
public class HbaseFlagment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    public HbaseFlagment() {
    }


    protected String requestPath;
    protected  Context context;
    protected View noNetworkView;
    protected  View loadingView;
    protected  View rootView;
    protected PullToRefreshView pullRefreshView;
    protected  FragmentActivity activity;
    protected  ScrollbarpanelMultiListView multiListView;
    protected ScrollbarpanelListView listView;
    protected long lastLoadTime = 0;
    /**
     * Page numbers start at 1; loadFirstPage and onRefresh reset it to 1, and onLoadMore sends the
     * current value without changing it.
     */
    protected  int pageIndex = 1;
    protected int pageSize = 20;
    /**
     * Empty or null means no category filter, and the cate query field is left out.
     */
    protected String category = "";
    protected String sortOrder = "i";
    protected  JSONArray jsonData;
    protected  ProductAdapter girdAdapter;
    protected  ListItemAdapter listAdapter;
	protected  SimpleListAdapter pageAdapter;
    protected  TextView cateTitleView;
    protected  View cateView;
    protected  Button cateCancelButton;
	public Boolean visibleHint = false;

	private boolean viewCreated;
    protected  ResideMenu resideMenu;
    protected  View anchorView;
	protected long lastRequestTime;

	protected Boolean isLoading = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = getActivity();
        // Keeps this instance, and with it the adapter fields, across activity recreation, so
        // subclasses can reuse an adapter in onCreateView.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
		// setUserVisibleHint checks this flag so a load is not started before the views it touches
		// exist.
		viewCreated = true;
        // cateCancelButton must already be assigned by the subclass, otherwise this throws
        // NullPointerException.
        cateCancelButton.setOnClickListener(new ClearSearchListener(this));
        return container;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        activity = getActivity();
        super.onActivityCreated(savedInstanceState);
    }




    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void setResideMenu(ResideMenu menu){
        resideMenu = menu;
    }

    public void setCategory(String cate){
        category = cate;
    }

    public void setSortOrder(String order){
        sortOrder = order;
    }
    public String getSortOrder(){
        return sortOrder;
    }

    public void loadData(){
        if(!HttpClientUtil.isNetworkConnected(context)){
            noNetworkView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            pullRefreshView.setVisibility(View.GONE);
            noNetworkView.setOnClickListener(new ReloadListener(this));
        }else{
            this.loadFirstPage();
        }
    }


	//加载第一页
    public void loadFirstPage(){
		// Offline this does nothing at all, so callers that need the no-network screen go through
		// loadData.
		if(HttpClientUtil.isNetworkConnected(context)){
			pageIndex = 1;
			noNetworkView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			pullRefreshView.setVisibility(View.VISIBLE);
			// Example: pageSize 20, an empty category and sort "n" give pagecount=20, p=1,
			// order=n, with no cate field and the category bar hidden.
			Map<String, String> query = new HashMap<String, String>();
			query.put("pagecount", String.valueOf(pageSize));
			query.put("p", String.valueOf(pageIndex));
			if (category != null && !category.equals("")) {
				query.put("cate", category);
				cateView.setVisibility(View.VISIBLE);
				cateTitleView.setText(LeftGirdMenu.cateToName(category));
			} else {
				cateView.setVisibility(View.GONE);
			}
			query.put("order", sortOrder);
			HttpRequester httpRequester = new HttpRequester();
			httpRequester.request(requestPath, query, new FirstPageCallback(this));
		}

    }


    /*下拉刷新*/
    @Override
    public void onRefresh(PullToRefreshView view) {
		if(!HttpClientUtil.isNetworkConnected(context)){
			// Offline, the header refresh is ended at once and a toast is shown instead of sending
			// a request.
			pullRefreshView.onHeaderRefreshComplete();
			Toast.makeText(context, R.string.no_net, Toast.LENGTH_SHORT).show();
		}else{
			pageIndex = 1;
			HttpRequester httpRequester = new HttpRequester();
			Map<String, String> query = new HashMap<String, String>();
			query.put("pagecount", String.valueOf(pageSize));
			query.put("p", String.valueOf(pageIndex));
			// Unlike loadFirstPage, refresh leaves the category bar and the loading view
			// untouched.
			if (category != null && !category.equals("")) {
				query.put("cate", category);
			}
			query.put("order", sortOrder);
			httpRequester.request(requestPath, query, new RefreshCallback(this));
		}
    }

    /*上拉加载更多*/
    @Override
    public void onLoadMore(PullToRefreshView view) {
		if(!HttpClientUtil.isNetworkConnected(context))

		{
			pullRefreshView.onFooterRefreshComplete();
			Toast.makeText(context, R.string.no_net, Toast.LENGTH_SHORT).show();
		}else

		{
			HttpRequester httpRequester = new HttpRequester();
			Map<String, String> query = new HashMap<String, String>();
			query.put("pagecount", String.valueOf(pageSize));
			// pageIndex is sent as it stands; nothing in this class advances it after a page
			// arrives.
			query.put("p", String.valueOf(pageIndex));
			if (category != null && !category.equals("")) {
				query.put("cate", category);
			}
			query.put("order", sortOrder);
			httpRequester.request(requestPath, query, new FooterRefreshCallback(this));
		}
    }




    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		Boolean hasData = false;
		// Example: a list fragment whose listAdapter has 0 items while the other two adapters are
		// null has no data, so loadData runs; any adapter with items stops it.
		if(isVisibleToUser && viewCreated){
			hasData = (listAdapter != null && listAdapter.getCount() > 0) ? true : hasData;
			hasData = (girdAdapter != null && girdAdapter.getCount() > 0) ? true : hasData;
			hasData = (pageAdapter != null && pageAdapter.getCount() > 0) ? true : hasData;
			if(!hasData){
				this.loadData();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(context == null)
			context = getActivity();
		Boolean hasData = false;
		// Repeats the visibility check on resume, which covers returning to a fragment that is
		// already the visible page.
		if(getUserVisibleHint()){
			hasData = (listAdapter != null && listAdapter.getCount() > 0) ? true : hasData;
			hasData = (girdAdapter != null && girdAdapter.getCount() > 0) ? true : hasData;
			hasData = (pageAdapter != null && pageAdapter.getCount() > 0) ? true : hasData;
			if(!hasData){
				this.loadData();
			}
		}

	}
}
