package com.solmetix.view;

import android.view.View;
import android.widget.TextView;

import com.solmetix.waterfall.ScrollbarpanelListView;

class JingyanPositionListener implements ScrollbarpanelListView.OnItemBindListener {

	final JingyanFragment fragment;

	JingyanPositionListener(JingyanFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Sets the panel text to the item's create time, so itemView must be a TextView.
	 */
	@Override
	public void onItemBind(ScrollbarpanelListView listView, int position, View itemView) {
		((TextView) itemView).setText(fragment.pageAdapter.formatCreateTime(position));
	}
}
