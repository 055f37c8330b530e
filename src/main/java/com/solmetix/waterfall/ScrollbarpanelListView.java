package com.solmetix.waterfall;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list that shows a label beside its scrollbar while it scrolls; the listener fills the label
 * for the position there.
 */
public class ScrollbarpanelListView extends ListView {

	public interface OnItemBindListener {
		void onItemBind(ScrollbarpanelListView listView, int position, View itemView);
	}

	final ScrollbarPanel panel = new ScrollbarPanel(this);

	public ScrollbarpanelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPositionChangedListener(final OnItemBindListener listener) {
		panel.binder = new ScrollbarPanel.Binder() {
			@Override
			public void bind(int position, View label) {
				listener.onItemBind(ScrollbarpanelListView.this, position, label);
			}
		};
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		panel.draw(canvas);
	}
}
