/*
 * Turns vertical drags over the single content child into refresh and load-more requests.
 * onInterceptTouchEvent records where the finger went down and takes over a move only when pull()
 * reports a pull that the child cannot scroll itself. onTouchEvent then shows the header or footer
 * hint, and on release past pullDistance sets refreshing and calls the matching listener. While
 * refreshing is set, pull() returns 0, so no new request starts until the caller ends it with
 * onHeaderRefreshComplete or onFooterRefreshComplete.
 */
package com.solmetix.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one scrolling child between a header and a footer label. A pull down while the child is
 * at its top asks the header listener to refresh; a pull up at its end asks the footer listener
 * for more, while more can load.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onLoadMore(PullToRefreshView view);
	}

	private final TextView header;
	private final TextView footer;
	private final int touchSlop;
	private final int pullDistance;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	/**
	 * Gates only the footer pull; the header pull ignores it.
	 */
	private boolean canLoadMore = true;
	private boolean refreshing;
	private String lastUpdated = "";
	private float downY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = label(context);
		footer = label(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This is 60 dp in pixels, so 120 px at density 2. A release at least this far from downY
		// starts a request; a shorter one only hides the labels.
		pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
	}

	private static TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, 20, 0, 20);
		label.setVisibility(GONE);
		return label;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The header goes in before the inflated child and the footer after it, so the content
		// sits at index 1, which pull() reads.
		addView(header, 0);
		addView(footer);
	}

	/** 1 for a pull down at the top, -1 for a pull up at the end, 0 for neither. */
	private int pull(MotionEvent event) {
		float dy = event.getY() - downY;
		View content = getChildAt(1);
		// A move smaller than the system touch slop counts as no pull, so taps and small jitter
		// still reach the child.
		if (refreshing || Math.abs(dy) < touchSlop) {
			return 0;
		} else if (dy > 0 && headerListener != null && !content.canScrollVertically(-1)) {
			return 1;
		} else if (dy < 0 && canLoadMore && footerListener != null
				&& !content.canScrollVertically(1)) {
			return -1;
		}
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		}
		// The down event is never taken, so the child still gets it and can scroll or be tapped;
		// only a qualifying move is intercepted.
		return event.getAction() == MotionEvent.ACTION_MOVE && pull(event) != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int pull = pull(event);
		// The distance is counted in either direction from the down point: at density 2 a drag of
		// 150 px is far, while one of 100 px is not.
		boolean far = Math.abs(event.getY() - downY) >= pullDistance;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (pull == 1) {
				show(header, far ? "松开刷新" : "下拉刷新");
			} else if (pull == -1) {
				show(footer, far ? "松开加载更多" : "上拉加载更多");
			}
			break;
		// Release and cancel land here. A far pull starts its request; otherwise the labels are
		// hidden, unless a request is still running.
		default:
			if (pull == 1 && far) {
				refreshing = true;
				show(header, "正在刷新...");
				headerListener.onRefresh(this);
			} else if (pull == -1 && far) {
				refreshing = true;
				show(footer, "正在加载...");
				footerListener.onLoadMore(this);
			} else if (!refreshing) {
				header.setVisibility(GONE);
				footer.setVisibility(GONE);
			}
		}
		return true;
	}

	private void show(TextView label, String text) {
		// Only the header carries lastUpdated, on a second line; the footer shows the hint alone.
		label.setText(label == header ? text + "\n" + lastUpdated : text);
		label.setVisibility(VISIBLE);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void onHeaderRefreshComplete(String label) {
		setLastUpdated(label);
		onHeaderRefreshComplete();
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		footer.setVisibility(GONE);
	}

	public void setCanloadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
}
