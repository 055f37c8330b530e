package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the ResideMenu side-menu library, which cannot be had here: it wraps an activity's
 * content, shows a left (0) or right (1) menu view over it, and opens one on a horizontal swipe
 * when setLimitDirection allows that side (0 left, 1 right, 2 neither).
 */
public class ResideMenu extends FrameLayout {

	/** Told when a menu opens and when it closes. */
	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	private final View[] menus = new View[2];
	private OnMenuListener listener;
	private int limitDirection;
	private int openDirection = -1;
	private float downX;
	private float downY;

	public ResideMenu(Context context) {
		super(context);
	}

	public void attachToActivity(Activity activity) {
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = root.getChildAt(0);
		root.removeView(content);
		addView(content);
		root.addView(this);
	}

	public void setMenuView(View menu, int direction) {
		addView(menu, new LayoutParams(getResources().getDisplayMetrics().widthPixels * 4 / 5,
				LayoutParams.MATCH_PARENT, direction == 0 ? Gravity.LEFT : Gravity.RIGHT));
		menu.setVisibility(GONE);
		menus[direction] = menu;
	}

	public void setMenuListener(OnMenuListener listener) {
		this.listener = listener;
	}

	public void setLimitDirection(int direction) {
		limitDirection = direction;
	}

	public void openMenu(int direction) {
		closeMenu();
		menus[direction].setVisibility(VISIBLE);
		openDirection = direction;
		if (listener != null) {
			listener.openMenu();
		}
	}

	public void closeMenu() {
		if (openDirection != -1) {
			menus[openDirection].setVisibility(GONE);
			openDirection = -1;
			if (listener != null) {
				listener.closeMenu();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getRawX();
			downY = event.getRawY();
			// A touch beside the open menu closes it.
			if (openDirection != -1 && (event.getX() < menus[openDirection].getLeft()
					|| event.getX() > menus[openDirection].getRight())) {
				closeMenu();
				return false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP && openDirection == -1) {
			float dx = event.getRawX() - downX;
			if (Math.abs(dx) > 100 && Math.abs(dx) > 2 * Math.abs(event.getRawY() - downY)) {
				if (dx > 0 && limitDirection == 0) {
					openMenu(0);
				} else if (dx < 0 && limitDirection == 1) {
					openMenu(1);
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
