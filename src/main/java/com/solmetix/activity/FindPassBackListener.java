/*
 * Finishes FindPassActivity on click, with hui_slide_out_right for the leaving screen and
 * hui_do_none for the one beneath.
 */
package com.solmetix.activity;

import android.view.View;

import com.solmetix.R;

class FindPassBackListener implements View.OnClickListener {
	final FindPassActivity findPassActivity;

	FindPassBackListener(FindPassActivity findPassActivity){
		this.findPassActivity = findPassActivity;
	}

	@Override
	public void onClick(View v) {
		findPassActivity.finish();
		findPassActivity.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
	}

}
