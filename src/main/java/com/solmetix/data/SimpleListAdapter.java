/*
 * getView takes the row ListItemAdapter builds and adds a touch listener to its item view before
 * returning it.
 */
package com.solmetix.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solmetix.R;

/**
 * ListItemAdapter's rows, highlighted on touch through HighlightTouchListener.
 */
public class SimpleListAdapter extends ListItemAdapter {

	public SimpleListAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// A new listener is set on every getView call, so a recycled row never keeps the previous
		// one.
		row.findViewById(R.id.item).setOnTouchListener(new HighlightTouchListener(this));
		return row;
	}
}
