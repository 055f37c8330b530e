/*
 * Keeps the bottom tab bar in step with the ViewPager: it recolours tabs on selection, slides the
 * cursor image while the user swipes, and asks the activity to refresh its title. All state lives
 * on the wrapped BottomView, including selectedPage, preSelectedPage, currentPositionPix, the
 * static scrollState shared by every BottomView, and isClick. onPageScrollStateChanged takes a
 * snapshot that onPageScrolled then offsets from, and both skip their work while a tab click is
 * animating.
 */
package com.solmetix.view;

import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;

import com.solmetix.R;

class BottomViewPageListener extends ViewPager.SimpleOnPageChangeListener {

	private final ColorStateList normalTextColor;

	private final ColorStateList selectedTextColor;
	final BottomView bottomView;

	BottomViewPageListener(BottomView bottomView, ColorStateList normalTextColor, ColorStateList selectedTextColor) {
		this.bottomView = bottomView;
		this.normalTextColor = normalTextColor;
		this.selectedTextColor = selectedTextColor;
	}

	@Override
	public void onPageSelected(int position) {
		// The old tab is reset before selectedPage is overwritten below, because selectedPage
		// still names the previously selected tab here.
		bottomView.bottomTextViews.get(bottomView.selectedPage).setTextColor(normalTextColor);
		bottomView.bottomTextViews.get(bottomView.selectedPage).setBackgroundColor(bottomView.getResources().getColor(R.color.bottombackground));
		bottomView.bottomTextViews.get(position).setTextColor(selectedTextColor);
		bottomView.bottomTextViews.get(position).setBackgroundColor(bottomView.getResources().getColor(R.color.white));
		/**
		 * 侧滑相关
		 */
		bottomView.selectedPage = position;
		// Every page gets the general limit value first; the pages at index 0 and 4 then override
		// it with their own values.
		bottomView.resideMenu.setLimitDirection(2);

		if (position == 0) {
			bottomView.resideMenu.setLimitDirection(0);
		}
		if (position == 4) {
			bottomView.resideMenu.setLimitDirection(1);
		}

		/**
		 * 初始化顶部title
		 */
		bottomView.mainActivity.updateTitleBar();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Skipped during a click-driven move and when the page sits exactly aligned at offset 0.
		if (!bottomView.isClick && positionOffsetPixels != 0) {
			HbaseFlagment currentView = null;

			//判断滑动方向
			if (BottomView.scrollState == BottomView.SCROLL_STATE_PRESS) {
				// While dragging, a position equal to selectedPage means moving toward
				// the next page. While settling, onPageSelected may already have changed
				// selectedPage, so preSelectedPage is compared instead.
				if (bottomView.selectedPage == position) {//向右
					// Example: unitWidth 120, tabNum 5 and selectedPage 1 give a base of 120, so a
					// 300 px drag moves the cursor to 120 + 60 = 180.
					bottomView.ivCursor.setTranslationX(bottomView.currentPositionPix + positionOffsetPixels / bottomView.tabNum);
					currentView = (HbaseFlagment) bottomView.mViewPager.getAdapter().instantiateItem(bottomView.mViewPager, position + 1);
				} else {//向左
					// Here the offset shrinks toward 0 as the left page comes in; with base 120
					// and an offset share of 60, the cursor sits at 120 - (120 - 60) = 60.
					bottomView.ivCursor.setTranslationX(bottomView.currentPositionPix - (bottomView.unitWidth - (positionOffsetPixels / bottomView.tabNum)));
					currentView = (HbaseFlagment) bottomView.mViewPager.getAdapter().instantiateItem(bottomView.mViewPager, position);
				}
			} else if (BottomView.scrollState == BottomView.SCROLL_STATE_UP) {
				if (bottomView.preSelectedPage == position) {//向右
					bottomView.ivCursor.setTranslationX(bottomView.currentPositionPix + positionOffsetPixels / bottomView.tabNum);
				} else {//向左
					bottomView.ivCursor.setTranslationX(bottomView.currentPositionPix - (bottomView.unitWidth - (positionOffsetPixels / bottomView.tabNum)));
				}
			}
			// The visibleHint flag makes setUserVisibleHint(true) fire once per fragment rather
			// than on every scroll frame.
			if (currentView != null && !currentView.visibleHint) {
				currentView.visibleHint = true;
				currentView.setUserVisibleHint(true);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (!bottomView.isClick) {
			// The snapshot is retaken on every state change, so scrolling offsets from the tab
			// selected when this drag or settle began; for example, page 2 with unitWidth 120
			// gives a base of 240.
			bottomView.currentPositionPix = bottomView.selectedPage * bottomView.unitWidth;
			BottomView.scrollState = state;
			bottomView.preSelectedPage = bottomView.selectedPage;
		}
	}


}
