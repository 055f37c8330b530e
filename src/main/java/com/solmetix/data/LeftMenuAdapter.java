/*
 * Feeds a side menu from a table given to setData, where each row holds a label, a drawable
 * resource id written as text, and a tag string. getView turns a row into a button with its icon
 * above the label and, once setActivity has supplied the main activity, a click listener that
 * applies the tag as a filter.
 */
package com.solmetix.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.solmetix.R;
import com.solmetix.activity.MainActivity;

public class LeftMenuAdapter extends BaseAdapter {

	Context context;
	private Object[][] data;
	MainActivity activity;

	public LeftMenuAdapter(Context context) {
		this.context = context;
	}


	@Override
	public int getCount() {
		// Before setData is called, the menu is empty.
		return data != null ? data.length : 0;
	}

	public void setData(Object[][] data) {
		this.data = data;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.left_menu_item, null);
		}
		Button item = (Button) convertView.findViewById(R.id.leftmenu_item);
		item.setTag(this.data[position][2].toString());
		Drawable icon = this.context.getResources().getDrawable(Integer.parseInt(this.data[position][1].toString()));
		// setCompoundDrawables draws with the drawable's current bounds, so they are set to its
		// size first or the icon would not appear.
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		item.setText(this.data[position][0].toString());
		item.setCompoundDrawables(null, icon, null, null);
		
		// Rows built before setActivity is called get no click listener.
		if (activity != null) {
			item.setOnClickListener(new LeftMenuClickListener(this));
		}

		return convertView;
	}

	public void setActivity(MainActivity activity) {
		this.activity = activity;
	}
}
