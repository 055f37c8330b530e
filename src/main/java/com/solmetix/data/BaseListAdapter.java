package com.solmetix.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmetix.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the list adapters. It keeps SearchResultAdapter's items, image options and create-time
 * label; each subclass draws its own rows.
 */
public abstract class BaseListAdapter extends SearchResultAdapter {

	public BaseListAdapter(Context context) {
		super(context);
	}

	public JSONArray getItems() {
		return items;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	/** Shows the row's empty hint in place of its item for a nodatatype item; true when it did. */
	boolean showsNoData(View row, JSONObject item) {
		if (!item.has("nodatatype")) {
			return false;
		}
		row.findViewById(R.id.no_data_container).setVisibility(View.VISIBLE);
		row.findViewById(R.id.item).setVisibility(View.GONE);
		return true;
	}

	static class ViewHolder {
		ImageView image;
		String title;
		String id;
		String fileType;
	}
}
