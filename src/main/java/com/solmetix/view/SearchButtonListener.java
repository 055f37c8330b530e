/*
 * Opens SearchActivity from the context of the LeftGirdMenu it was built with, once for each click
 * on its view.
 */
package com.solmetix.view;

import android.content.Intent;
import android.view.View;

import com.solmetix.activity.SearchActivity;

class SearchButtonListener implements View.OnClickListener {

	final LeftGirdMenu menu;

	SearchButtonListener(LeftGirdMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.context.startActivity(new Intent(menu.context, SearchActivity.class));
	}
}
