/*
 * Clicking the attached view calls GiftActivity's loadGifts to fetch the gift list again.
 */
package com.solmetix.activity;

import android.view.View;

class GiftReloadListener implements View.OnClickListener {
	final GiftActivity giftActivity;
	
	GiftReloadListener(GiftActivity giftActivity){
		this.giftActivity = giftActivity;
	}

	@Override
	public void onClick(View v) {
		giftActivity.loadGifts();
	}

}
