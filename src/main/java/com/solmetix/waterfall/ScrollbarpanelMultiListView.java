/*
 * A two-column GridView whose ScrollbarPanel is filled through an ItemBinder and painted in
 * dispatchDraw.
 */
package com.solmetix.waterfall;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Rows of two items, with the same scrollbar label as ScrollbarpanelListView.
 */
public class ScrollbarpanelMultiListView extends GridView {

	public interface ItemBinder {
		void bindItem(ScrollbarpanelMultiListView parent, int position, View itemView);
	}

	final ScrollbarPanel panel = new ScrollbarPanel(this);

	public ScrollbarpanelMultiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(2);
	}

	/**
	 * Wraps the binder so that the panel passes this grid as parent; a second call replaces the
	 * earlier binder.
	 */
	public void setOnPositionChangedListener(final ItemBinder binder) {
		panel.binder = new ScrollbarPanel.Binder() {
			@Override
			public void bind(int position, View label) {
				binder.bindItem(ScrollbarpanelMultiListView.this, position, label);
			}
		};
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The panel is drawn after the children so that the label lies on top of them.
		super.dispatchDraw(canvas);
		panel.draw(canvas);
	}
}
