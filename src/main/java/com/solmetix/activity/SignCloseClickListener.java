/*
 * Finishes the sign screen, then sets the exit animations through overridePendingTransition so
 * they apply to this finish.
 */
package com.solmetix.activity;

import android.view.View;

import com.solmetix.R;

class SignCloseClickListener implements View.OnClickListener {

	final SignActivity activity;
	
	SignCloseClickListener(SignActivity activity) {
		this.activity = activity;
	};
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);

	}

}
