/*
 * Shows a search row's overlay at 20% opacity while it is pressed, and hides it on release or
 * cancel.
 */
package com.solmetix.data;

import android.view.MotionEvent;
import android.view.View;

import com.solmetix.R;

class SearchResultTouchListener implements View.OnTouchListener {

	SearchResultTouchListener(SearchResultAdapter adapter) {
		this.owner = adapter;
	}
	
	final SearchResultAdapter owner;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View view = v.findViewById(R.id.list_item_gracy);
			view.setVisibility(View.VISIBLE);
			view.setAlpha(0.2f);
		} else if (MotionEvent.ACTION_UP == event.getAction()) {

			v.findViewById(R.id.list_item_gracy).setVisibility(
					View.GONE);

		} else if (MotionEvent.ACTION_CANCEL == event.getAction()) {

			v.findViewById(R.id.list_item_gracy).setVisibility(
					View.GONE);

		}
		// Returning false leaves the touch unconsumed, so the row's click listener still receives
		// it.
		return false;
	}
}
