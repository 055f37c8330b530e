/*
 * Click handler that re-requests the fragment's data through loadData, ignoring the clicked view.
 */
package com.solmetix.view;

import android.view.View;

class ReloadListener implements android.view.View.OnClickListener {

	
	final HbaseFlagment fragment;

	ReloadListener(HbaseFlagment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadData();
		
	}
}
