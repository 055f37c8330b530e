/*
 * Backs a search result list with a JSONArray that callers replace with setItems or extend with
 * addItems. The shared image loader gets default settings unless it was already set up. Each row
 * is inflated fresh: an entry marked nodatatype shows the empty-state container, and any other
 * entry gets its title, image, mall name and prices, plus click and touch listeners that open the
 * detail screen and highlight the press.
 */
package com.solmetix.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetix.R;
import com.solmetix.util.FormatUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultAdapter extends BaseAdapter {
	protected JSONArray items;

	protected Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions displayOptions;

	public SearchResultAdapter(Context context) {
		this.items = new JSONArray();
		this.context = context;
		// The loader is one instance shared across the process, so init runs only if it has not
		// been set up yet, and it is given the application context.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		// One placeholder serves while loading, for an empty URI and on failure; reset clears an
		// old bitmap before loading, and RGB_565 stores two bytes per pixel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_load_error)
				.showImageForEmptyUri(R.drawable.image_load_error)
				.showImageOnFail(R.drawable.image_load_error).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null array passed to setItems counts as empty.
		return items == null ? 0 : items.length();
	}

	@Override
	public Object getItem(int position) {
		return items.opt(position);
	}

	@Override
	public long getItemId(int position) {
		// An id of "42" gives 42; a missing id is caught and gives 0.
		JSONObject o = (JSONObject) items.opt(position);
		long id = 0;
		try {
			id = Integer.parseInt(o.getString("id"));
		} catch (JSONException e) {

		}
		return id;
	}

	public String formatCreateTime(int position) {
		JSONObject o = (JSONObject) getItem(position);
		String time = "";
		try {
			// A missing createtime leaves the result as the empty string.
			time = FormatUtil.formatRelativeTime(Integer.parseInt(o
					.getString("createtime")));
		} catch (JSONException e) {

		}
		return time;
	}

	public void addItems(JSONArray newItems) {
		// While the array is null, as after setItems(null), new items are dropped until a non-null
		// array is set.
		if (items != null) {
			for (int i = 0; i < newItems.length(); i++) {
				try {
					items.put(newItems.opt(i));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public void setItems(JSONArray items) {
		this.items = items;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(context, R.layout.search_list_layout_item,
				null);
		SearchItemInfo p = new SearchItemInfo();

		JSONObject o = (JSONObject) getItem(position);

		ImageView item_image = (ImageView) convertView
				.findViewById(R.id.item_image);
		View dataView = convertView.findViewById(R.id.item);
		View nodataView = convertView.findViewById(R.id.no_data_container);

		TextView mallname = (TextView) convertView
				.findViewById(R.id.mallname);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		TextView titleView = (TextView) convertView
				.findViewById(R.id.item_title);
		TextView pprice = (TextView) convertView.findViewById(R.id.pprice);
		TextView oprice = (TextView) convertView.findViewById(R.id.oprice);
		if (o.has("nodatatype")) {

			nodataView.setVisibility(View.VISIBLE);
			dataView.setVisibility(View.GONE);
		} else {

			// A missing key ends this block early and leaves the later holder fields null for the
			// click listener.
			try {
				p.title = o.getString("title");
				p.id = o.getString("id");
				p.fileType = o.getString("ftype");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				ImageLoader.getInstance().displayImage(o.getString("image"), item_image,
						displayOptions);

				titleView.setText(o.getString("title"));

				String type = "";
				String fileType = "";
				// isNull is true for an absent key or a JSON null, so each such field falls back
				// to an empty string and matches no branch below.
				if (!o.isNull("type")) {
					type = o.getString("type");
				}
				if (!o.isNull("ftype")) {
					fileType = o.getString("ftype");
				}

				// Only ftype 1, 2 or 3 shows a mall name; then type 1 fills price and strikes
				// through oprice, type 2 shows pw in pprice at 14sp, and each price is set only
				// when present.
				if (fileType.equals("1") || fileType.equals("2")
						|| fileType.equals("3")) {
					// Unlike the prices, mallname is read without an isNull check, so if it is
					// absent the exception skips the prices too.
					mallname.setText(o.getString("mallname"));
					if (type.equals("1")) {
						if (!o.isNull("price")) {
							pprice.setText(o.getString("price"));
						}
						if (!o.isNull("oprice")) {
							oprice.setText(o.getString("oprice"));
							oprice.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
						}
					} else if (type.equals("2")) {
						if (!o.isNull("pw")) {
							pprice.setText(o.getString("pw"));
							pprice.setTextSize(14);
						}
					}
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}

			dataView.setOnClickListener(new SearchResultClickListener(this, p));

			dataView.setOnTouchListener(new SearchResultTouchListener(this));

		}

		return convertView;
	}

	/**
	 * Carries one row's title, id and file type to its click listener.
	 */
	public class SearchItemInfo {

		ImageView image;
		String title;
		String id;
		String fileType;
	}
}
