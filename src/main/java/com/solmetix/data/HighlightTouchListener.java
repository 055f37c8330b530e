/*
 * Shows a faint overlay on a pressed row and hides it again when the press is released or
 * cancelled, without consuming the touch.
 */
package com.solmetix.data;

import android.view.MotionEvent;
import android.view.View;

import com.solmetix.R;

class HighlightTouchListener implements View.OnTouchListener {
	
	HighlightTouchListener(SimpleListAdapter a) {
		this.owner = a;
	}
	
	final SimpleListAdapter owner;
	
	@Override
	public boolean onTouch(View item, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = item.findViewById(R.id.list_item_gracy);
			v.setVisibility(View.VISIBLE);
			v.setAlpha(0.2f);
		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			item.findViewById(R.id.list_item_gracy).setVisibility(View.GONE);
		} else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
			item.findViewById(R.id.list_item_gracy).setVisibility(View.GONE);
		}
		// Returning false leaves the event unconsumed, so a click listener on the same view still
		// receives the gesture.
		return false;
	}
}
