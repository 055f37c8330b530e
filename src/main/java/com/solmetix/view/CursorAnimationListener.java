/*
 * Finishes a click-driven cursor animation by pinning the cursor under the clicked tab and
 * clearing isClick, which lets page-scroll tracking move the cursor again.
 */
package com.solmetix.view;

import android.view.animation.Animation;

class CursorAnimationListener implements Animation.AnimationListener {
	
	final BottomView.TabClickListener tab;

	CursorAnimationListener(BottomView.TabClickListener tab) {
		this.tab = tab;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		tab.bottomView.ivCursor.clearAnimation();
		// Fixes the final spot, for example tab position 3 with unitWidth 120 gives 360.
		tab.bottomView.ivCursor.setTranslationX(tab.position * tab.bottomView.unitWidth);
		tab.bottomView.isClick = false;
	}
}
