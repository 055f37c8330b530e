package com.solmetix.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetix.R;

import org.json.JSONObject;

/**
 * Gift rows: image, title and the points a gift costs, or the empty hint for a nodatatype item. A
 * tapped row opens the gift's page.
 */
public class GiftAdapter extends BaseListAdapter {

	public GiftAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(context, R.layout.gift_item, null);
		JSONObject o = (JSONObject) getItem(position);
		if (!showsNoData(convertView, o)) {
			((TextView) convertView.findViewById(R.id.item_title)).setText(o.optString("title"));
			((TextView) convertView.findViewById(R.id.score)).setText(o.optString("score") + "积分");
			imageLoader.displayImage(o.optString("image"), (ImageView) convertView
					.findViewById(R.id.item_image), displayOptions);
			SearchItemInfo p = new SearchItemInfo();
			p.id = o.optString("id");
			p.title = o.optString("title");
			p.fileType = "5";
			convertView.findViewById(R.id.item).setOnClickListener(new SearchResultClickListener(this, p));
		}
		return convertView;
	}
}
