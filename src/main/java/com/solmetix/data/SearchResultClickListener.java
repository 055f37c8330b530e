/*
 * Starts the detail screen with the search row's id, title and file type as extras, then replaces
 * the default animation with a slide-in from the right.
 */
package com.solmetix.data;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solmetix.R;
import com.solmetix.activity.ShowActivity;

class SearchResultClickListener implements View.OnClickListener {

	SearchResultClickListener(SearchResultAdapter adapter, SearchResultAdapter.SearchItemInfo item) {
		this.owner = adapter;
		info = item;
	}

	final SearchResultAdapter owner;

	private final SearchResultAdapter.SearchItemInfo info;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, ShowActivity.class);
		intent.putExtra("id", info.id);
		intent.putExtra("title", info.title);
		intent.putExtra("ftype", info.fileType);
		owner.context.startActivity(intent);
		// The cast requires the adapter's context to be an Activity; the override applies to the
		// launch just started.
		Activity a = (Activity) owner.context;

		a.overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
	}
}
