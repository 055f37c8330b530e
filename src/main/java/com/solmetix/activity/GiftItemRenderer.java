/*
 * Binds a ScrollbarpanelListView row by casting its view to TextView and showing giftStore's
 * formatted creation time for the row's position.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.TextView;

import com.solmetix.waterfall.ScrollbarpanelListView;

class GiftItemRenderer implements ScrollbarpanelListView.OnItemBindListener {
	final GiftActivity giftActivity;
	
	GiftItemRenderer(GiftActivity giftActivity){
		this.giftActivity = giftActivity;
	}

	@Override
	public void onItemBind(ScrollbarpanelListView listView,  int position, View itemView) {
		TextView currTextView = (TextView) itemView;
	 	currTextView.setText(giftActivity.giftStore.formatCreateTime(position));
	}

}
