package com.solmetix.view;

import android.view.animation.Animation;

class BackViewAnimationListener implements Animation.AnimationListener {

	final BottomView.TabClickListener tab;

	BackViewAnimationListener(BottomView.TabClickListener tab) {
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
		// The fade is over: the overlay stays transparent until the next click.
		tab.bottomView.backViews.get(tab.position).setAlpha(0.0f);
	}
}
