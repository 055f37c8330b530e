package com.solmetix.data;

import android.content.Context;

/**
 * The grid fragments' adapter: ListItemAdapter's rows in the grid row layout it is given.
 */
public class ProductAdapter extends ListItemAdapter {

	public ProductAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}
}
