/*
 * A title bar that inflates title_view and handles five buttons. The left and right buttons open
 * the reside menu on either side, and the three order buttons highlight themselves, set a
 * sort-order code on MainActivity and refresh its current fragment. The reside menu is supplied
 * later through setResideMenu, and the activity is known only when built through the two-argument
 * constructor.
 */
package com.solmetix.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.solmetix.R;
import com.solmetix.activity.MainActivity;
import com.special.ResideMenu.ResideMenu;

public class TitleView extends FrameLayout implements View.OnClickListener {
	private Button mLeftBtn, mRightBtn, newBtn, reBtn, hotBtn;
	private ResideMenu resideMenu;
	private MainActivity mainActivity;

	/**
	 * Chains to the three-argument constructor first, so the buttons are ready before the context
	 * is cast; the context must be a MainActivity.
	 */
	public TitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mainActivity = (MainActivity) context;

	}

	/**
	 * Built through this constructor alone, mainActivity stays null, so the order buttons only
	 * change their highlight.
	 */
	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching with true puts the inflated buttons inside this FrameLayout, so findViewById
		// below can find them.
		inflater.inflate(R.layout.title_view, this, true);

		mLeftBtn = (Button) findViewById(R.id.left_btn);
		mLeftBtn.setOnClickListener(this);
		mRightBtn = (Button) findViewById(R.id.right_btn);
		mRightBtn.setOnClickListener(this);
		reBtn = (Button) findViewById(R.id.re_btn);
		reBtn.setOnClickListener(this);
		newBtn = (Button) findViewById(R.id.new_btn);
		newBtn.setOnClickListener(this);
		hotBtn = (Button) findViewById(R.id.hot_btn);
		hotBtn.setOnClickListener(this);
	}

	/**
	 * Until this is called, the left and right buttons do nothing because of the null checks in
	 * onClick.
	 */
	public void setResideMenu(ResideMenu resideMenu) {
		this.resideMenu = resideMenu;
	}

	public interface OnBackClickListener {
		void onBackClick(View view);
	}

	public interface OnMenuClickListener {
		void onMenuClick(View view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The side arguments passed to openMenu, 1 here and 0 below, are the reside menu's own
		// values.
		case R.id.right_btn:
			if (resideMenu != null) {
				resideMenu.openMenu(1);
			}
			break;
		case R.id.left_btn:
			if (resideMenu != null) {
				resideMenu.openMenu(0);
			}
			break;
		case R.id.re_btn:
			// Each order button first highlights itself, then sets its code ("i", "n" or "w") and
			// reloads the current fragment.
			setMinddleOn(R.id.re_btn);
			if (mainActivity != null) {
				mainActivity.setOrder("i");
				mainActivity.refreshCurrentFragment();
			}
			break;
		case R.id.new_btn:
			setMinddleOn(R.id.new_btn);
			if (mainActivity != null) {
				mainActivity.setOrder("n");
				mainActivity.refreshCurrentFragment();
			}
			break;
		case R.id.hot_btn:
			setMinddleOn(R.id.hot_btn);
			if (mainActivity != null) {
				mainActivity.setOrder("w");
				mainActivity.refreshCurrentFragment();
			}
			break;
		}
	}

	/**
	 * Highlights the given button with white text and its _on background, and gives the other two
	 * topBtnoff text with _off backgrounds; any other id changes nothing.
	 */
	public void setMinddleOn(int buttonid) {

		switch (buttonid) {
		case R.id.re_btn:
			reBtn.setTextColor(getResources().getColor(R.color.white));
			newBtn.setTextColor(getResources().getColor(R.color.topBtnoff));
			hotBtn.setTextColor(getResources().getColor(R.color.topBtnoff));

			reBtn.setBackgroundResource(R.drawable.headerr_on);
			newBtn.setBackgroundResource(R.drawable.headern_off);
			hotBtn.setBackgroundResource(R.drawable.headerh_off);
			break;
		case R.id.new_btn:
			reBtn.setTextColor(getResources().getColor(R.color.topBtnoff));
			newBtn.setTextColor(getResources().getColor(R.color.white));
			hotBtn.setTextColor(getResources().getColor(R.color.topBtnoff));
			reBtn.setBackgroundResource(R.drawable.headerr_off);
			newBtn.setBackgroundResource(R.drawable.headern_on);
			hotBtn.setBackgroundResource(R.drawable.headerh_off);

			break;
		case R.id.hot_btn:
			reBtn.setTextColor(getResources().getColor(R.color.topBtnoff));
			newBtn.setTextColor(getResources().getColor(R.color.topBtnoff));
			hotBtn.setTextColor(getResources().getColor(R.color.white));
			reBtn.setBackgroundResource(R.drawable.headerr_off);
			newBtn.setBackgroundResource(R.drawable.headern_off);
			hotBtn.setBackgroundResource(R.drawable.headerh_on);
			break;
		}
	}

	public interface OnSearchClickListener {
		void onSearchClick(View view);
	}

	public interface OnRefreshClickListener {
		void onRefreshClick(View view);
	}

	public interface OnTabClickListener {
		void onTabClick(View view);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}
}
