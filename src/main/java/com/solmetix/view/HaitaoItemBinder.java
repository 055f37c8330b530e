/*
 * Item binder that sets each item's text to the creation time that HaitaoFragment's girdAdapter
 * formats for that position.
 */
package com.solmetix.view;

import android.view.View;
import android.widget.TextView;

import com.solmetix.waterfall.ScrollbarpanelMultiListView;

class HaitaoItemBinder implements ScrollbarpanelMultiListView.ItemBinder {
	
	final HaitaoFragment fragment;

	HaitaoItemBinder(HaitaoFragment haitaoFragment) {
		this.fragment=haitaoFragment;
	}

	@Override
	public void bindItem(ScrollbarpanelMultiListView parent, int position,
			View itemView) {
		((TextView) itemView).setText(fragment.girdAdapter.formatCreateTime(position));
	}
}
