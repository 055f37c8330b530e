/*
 * Builds each list row from a JSON object, using a layout chosen at construction. A row marked
 * with nodatatype shows only the empty-state container; any other row gets its title, prices, mall
 * name, timeout badge and image, and its ViewHolder is stored as the view's tag and handed to the
 * click listener that opens the detail screen.
 */
package com.solmetix.data;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ListItemAdapter extends BaseListAdapter {

	private int layoutId;

	public ListItemAdapter(Context context,int layout_id) {
		super(context);
		this.layoutId = layout_id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh view and holder, so nothing carries over from a recycled row.
		ViewHolder p = new ViewHolder();
		JSONObject o = (JSONObject) getItem(position);
		convertView = View.inflate(context, layoutId, null);
		View dataView = convertView.findViewById(R.id.item);
		View nodataView = convertView.findViewById(R.id.no_data_container);
		if (o.has("nodatatype")) {

			nodataView.setVisibility(View.VISIBLE);
			dataView.setVisibility(View.GONE);
		} else {

			p.image = (ImageView) convertView.findViewById(R.id.item_image);
			// A missing key ends this block early; for example, without ftype, fileType stays null
			// and is passed that way to the detail screen.
			try {
				p.title = o.getString("title");
				p.id = o.getString("id");
				p.fileType = o.getString("ftype");
				if (o.has("timeouted")
						&& o.getString("timeouted").equals("1")) {

					View gif = convertView.findViewById(R.id.timeout);
					// The null check lets a layout without a timeout view still be used.
					if (gif!=null) {
						gif.setVisibility(View.VISIBLE);
					}

				}

			} catch (JSONException e) {

			}

			convertView.setTag(p);

			TextView titleView = (TextView) convertView
					.findViewById(R.id.item_title);
			TextView oprice = (TextView) convertView.findViewById(R.id.oprice);
			TextView pprice = (TextView) convertView.findViewById(R.id.pprice);
			TextView time = (TextView) convertView.findViewById(R.id.time);
			TextView mallname = (TextView) convertView
					.findViewById(R.id.mallname);

			// Fields are blanked first, so any that the JSON lacks stay empty instead of keeping
			// layout text.
			titleView.setText("");
			oprice.setText("");
			pprice.setText("");
			time.setText("");
			mallname.setText("");

			try {
				titleView.setText(o.getString("title"));
			} catch (JSONException e) {
				titleView.setText("");
			}

			try {
				String type = o.getString("type");
				String fileType = o.getString("ftype");

				// Mall name and prices show only for ftype 1, 2 or 3: type 1 shows price with a
				// struck-through oprice, and type 2 shows pw in pprice at 14sp.
				if (fileType.equals("1") || fileType.equals("2")
						|| fileType.equals("3")) {
					mallname.setText(o.getString("mallname"));
					if (type.equals("1")) {
						pprice.setText(o.getString("price"));
						oprice.setText(o.getString("oprice"));

						oprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					} else if (type.equals("2")) {

						pprice.setText(o.getString("pw"));
						pprice.setTextSize(14);
					}
				}

			} catch (JSONException e) {

			}

			try {
				imageLoader.displayImage(o.getString("image"), p.image, displayOptions);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			dataView.setOnClickListener(new ItemClickListener(this, p));

			dataView.setOnTouchListener(new ItemTouchListener(this));

		}
		return convertView;
	}
}
