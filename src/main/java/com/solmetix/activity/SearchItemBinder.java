/*
 * Binds a result row by setting its text to the search adapter's formatted creation time for that
 * position. The bound view must be a TextView or the cast fails.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.TextView;

import com.solmetix.waterfall.ScrollbarpanelListView;

class SearchItemBinder implements ScrollbarpanelListView.OnItemBindListener {

	final SearchActivity activity;
	
	SearchItemBinder(SearchActivity activity) {
		this.activity = activity;
	};
	@Override
	public void onItemBind(ScrollbarpanelListView list, int position,
			View itemView) {

		((TextView)itemView).setText(activity.searchAdapter.formatCreateTime(position));

	}

}
