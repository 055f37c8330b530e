/*
 * A left side menu that inflates a grid of twelve category entries, each holding a label, icon and
 * category code, and wires the search button. On screens 800 px tall or less it shrinks the grid
 * container to fit. cateToName maps a category code back to its label.
 */
package com.solmetix.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solmetix.R;
import com.solmetix.activity.MainActivity;
import com.solmetix.data.LeftMenuAdapter;

import java.util.HashMap;
import java.util.Map;

public class LeftGirdMenu extends LinearLayout {

	private GridView mGridView;
	Context context;
	private LeftMenuAdapter leftMenuDataAdapter;

	public void setActivity(MainActivity mainActivity) {
		leftMenuDataAdapter.setActivity(mainActivity);
	}

	public LeftGirdMenu(Context context) {
		// The context must be an Activity, because of the cast below.
		super(context);
		this.context = context;
		leftMenuDataAdapter = new LeftMenuAdapter(context);
		// Runs before inflation, since it only fills the adapter, which is attached to the grid
		// after inflating.
		initMenuItem();
		// Activity也算是一个context
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.left_menu_layout, this);
		mGridView = (GridView) this.findViewById(R.id.gridmenu);
		mGridView.setAdapter(leftMenuDataAdapter);
		this.findViewById(R.id.search_button).setOnClickListener(new SearchButtonListener(this));
		int height = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getHeight();
		// Example: with height 800 and density 1.5, the container height becomes (int)(800 - 330 -
		// 0.5) = 469.
		if (height <= 800) {
			LinearLayout container = (LinearLayout) findViewById(R.id.gird_container);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container
					.getLayoutParams();
			params.height = (int) (height
					- context.getResources().getDisplayMetrics().density * 220.0F - 0.5f);
			container.setLayoutParams(params);
		}
	}
	public HashMap<String, String>[] cateToname;

	public void initMenuItem() {
		// Each row holds a label, a drawable and a category code; the last row's empty code stands
		// for "all".
		Object[][] objMenuItems = {
				{ "数码产品", R.drawable.icon_menu_it_sel, "it" },
				{ "家用电器", R.drawable.icon_menu_al_sel, "al" },
				{ "家居生活", R.drawable.icon_menu_li_sel, "li" },
				{ "服饰箱包", R.drawable.icon_menu_appl_sel, "appl" },
				{ "个护化妆", R.drawable.icon_menu_cos_sel, "cos" },
				{ "母婴用品", R.drawable.icon_menu_muyin_sel, "muyin" },
				{ "美食保健", R.drawable.icon_menu_shipin_sel, "shipin" },
				{ "配饰钟表", R.drawable.icon_menu_lipin_sel, "lipin" },
				{ "图书APP", R.drawable.icon_menu_bcar_sel, "bcar" },
				{ "办公汽车", R.drawable.icon_menu_boos_sel, "boos" },
				{ "其他", R.drawable.icon_menu_other_sel, "other" },
				{ "全部", R.drawable.icon_menu_all_sel, "" }, };
		leftMenuDataAdapter.setData(objMenuItems);
	}

	/**
	 * Rebuilds the map on each call; an unknown code returns null and a null code throws on
	 * equals.
	 */
	public static String cateToName(String cate) {
		Map<String, String> catmap = new HashMap<String, String>();
		catmap.put("it", "数码产品");
		catmap.put("al", "家用电器");
		catmap.put("li", "家居生活");
		catmap.put("appl", "服饰箱包");
		catmap.put("cos", "个护化妆");
		catmap.put("muyin", "母婴用品");
		catmap.put("shipin", "美食保健");
		catmap.put("lipin", "配饰钟表");
		catmap.put("bcar", "图书APP");
		catmap.put("boos", "办公汽车");
		catmap.put("other", "其他");
		catmap.put("quanbu", "全部");

		// An empty code is looked up under "quanbu", which matches the empty code of the last menu
		// row.
		return cate.equals("") ? catmap.get("quanbu") : catmap.get(cate);

	}

}
