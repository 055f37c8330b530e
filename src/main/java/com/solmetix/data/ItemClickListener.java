/*
 * Opens the detail screen for one list row, sending the holder's id, title and file type as intent
 * extras, then replaces the default animation with a slide-in from the right.
 */
package com.solmetix.data;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solmetix.R;
import com.solmetix.activity.ShowActivity;

class ItemClickListener implements View.OnClickListener {
	
	ItemClickListener(ListItemAdapter adapter, BaseListAdapter.ViewHolder item) {
		owner = adapter;
		this.info = item;
	}

	final ListItemAdapter owner;
	private final BaseListAdapter.ViewHolder info;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, ShowActivity.class);
		intent.putExtra("id", info.id);
		intent.putExtra("title", info.title);
		intent.putExtra("ftype", info.fileType);
		owner.context.startActivity(intent);
		// The cast requires the adapter's context to be an Activity; the override must follow
		// startActivity to apply to that launch.
		Activity a = (Activity) owner.context;

		a.overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
	}
}
