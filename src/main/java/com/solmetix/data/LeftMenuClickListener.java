/*
 * Closes the side menu, makes the clicked button's tag the main activity's filter, then refreshes
 * the current fragment.
 */
package com.solmetix.data;

import android.view.View;

class LeftMenuClickListener implements View.OnClickListener {
	
	LeftMenuClickListener(LeftMenuAdapter adapter) {
		this.owner = adapter;
	}
	

	final LeftMenuAdapter owner;

	@Override
	public void onClick(View v) {
		if (owner.activity != null) {
			owner.activity.closeResideMenu();
			owner.activity.setFilter(v.getTag().toString());
			owner.activity.refreshCurrentFragment();
		}
	}
}
