/*
 * Right side menu panel that fills itself from right_menu_layout when constructed.
 */
package com.solmetix.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solmetix.R;

public class RightmenuLayout extends LinearLayout {
	private Context context;

	public RightmenuLayout(Context context) {
		super(context);
		this.context = context;
		// Activity也算是一个context
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this as the root, the layout's views become children of this LinearLayout.
		mInflater.inflate(R.layout.right_menu_layout, this);
	}

}
