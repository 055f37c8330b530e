/*
 * Click handler that clears the fragment's category filter and reloads its data from the first
 * page.
 */
package com.solmetix.view;

import android.view.View;

class ClearSearchListener implements android.view.View.OnClickListener {
	
	final HbaseFlagment fragment;

	ClearSearchListener(HbaseFlagment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// An empty category corresponds to the "all" entry in the left menu.
		fragment.category = "";
		fragment.loadFirstPage();
		
	}
}
