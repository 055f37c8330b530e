/*
 * Finishes GiftActivity on click, using hui_do_none for the screen below and hui_slide_out_right
 * for the one leaving.
 */
package com.solmetix.activity;

import android.view.View;

import com.solmetix.R;

class GiftBackListener implements View.OnClickListener {
	final GiftActivity giftActivity;

	GiftBackListener(GiftActivity giftActivity){
		this.giftActivity = giftActivity;
	}

	@Override
	public void onClick(View v) {
		giftActivity.finish();
		giftActivity.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
	}

}
