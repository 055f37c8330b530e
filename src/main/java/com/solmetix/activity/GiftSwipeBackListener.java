/*
 * Reacts to the left-move callback of SolmetixLRInteruperLinearLayout by finishing GiftActivity,
 * with hui_do_none for the screen underneath and hui_slide_out_right for the one leaving.
 */
package com.solmetix.activity;

import com.solmetix.R;
import com.solmetix.view.SolmetixLRInteruperLinearLayout;

class GiftSwipeBackListener implements SolmetixLRInteruperLinearLayout.LeftMoveListener {
	final GiftActivity giftActivity;
	
	GiftSwipeBackListener(GiftActivity giftActivity){
		this.giftActivity = giftActivity;
	}

	@Override
	public void onLeftMove() {
		giftActivity.finish();
		giftActivity.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
	}

}
