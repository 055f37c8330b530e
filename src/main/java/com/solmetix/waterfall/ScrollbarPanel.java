/*
 * Registers itself as the list's only scroll listener. On each scroll while the user is scrolling,
 * it asks the binder to fill the label for the row beside the thumb and then lays the label out.
 * The owning view's dispatchDraw calls draw to paint the label against the scrollbar.
 */
package com.solmetix.waterfall;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * The small label that a list or grid shows beside its scrollbar while it scrolls, bound for the
 * position at the scrollbar thumb.
 */
class ScrollbarPanel implements AbsListView.OnScrollListener {

	interface Binder {
		void bind(int position, View panel);
	}

	final TextView label;
	Binder binder;
	private final AbsListView list;
	private boolean scrolling;
	private int top;

	ScrollbarPanel(AbsListView list) {
		this.list = list;
		label = new TextView(list.getContext());
		label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		label.setBackgroundColor(0xCC333333);
		label.setTextColor(Color.WHITE);
		label.setPadding(12, 6, 12, 6);
		list.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than idle, fling included, counts as scrolling; the invalidate makes the
		// label appear or vanish.
		scrolling = scrollState != SCROLL_STATE_IDLE;
		list.invalidate();
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (!scrolling || binder == null || total == 0) {
			return;
		}
		// Maps the middle visible row to a height. With a height of 1000, first 40, 10 visible and
		// 200 rows, top = 1000 * 45 / 200 = 225.
		top = (int) (list.getHeight() * (first + visible / 2f) / total);
		// Takes the row under a point a quarter of the way across, at that height; when there is
		// none, the first visible row is bound instead.
		int position = list.pointToPosition(list.getWidth() / 4, top);
		binder.bind(position == AdapterView.INVALID_POSITION ? first : position, label);
		label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());
	}

	void draw(Canvas canvas) {
		if (scrolling && binder != null) {
			canvas.save();
			canvas.translate(list.getWidth() - label.getWidth() - list.getVerticalScrollbarWidth(),
					top - label.getHeight() / 2);
			label.draw(canvas);
			canvas.restore();
		}
	}
}
