/*
 * getView builds one row per call from the JSON item at that position. Rows of a nodatatype item
 * are left to showsNoData, and the time comes from the base class's formatCreateTime.
 */
package com.solmetix.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmetix.R;

import org.json.JSONObject;

/**
 * Comment rows: nickname, relative time and text, or the empty hint for a nodatatype item.
 */
public class CommentAdapter extends BaseListAdapter {

	public CommentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so no view state
		// from another item can carry over.
		convertView = View.inflate(context, R.layout.comment_item, null);
		JSONObject o = (JSONObject) getItem(position);
		if (!showsNoData(convertView, o)) {
			((TextView) convertView.findViewById(R.id.nickname)).setText(o.optString("nickname"));
			((TextView) convertView.findViewById(R.id.comment_text)).setText(o.optString("comment"));
			((TextView) convertView.findViewById(R.id.time)).setText(formatCreateTime(position));
		}
		return convertView;
	}
}
