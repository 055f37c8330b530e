/*
 * Closes the share screen through the activity's closeActivity when the cancel view is clicked.
 */
package com.solmetix.activity;

import android.view.View;

class ShareCancelClickListener implements View.OnClickListener {

	final ShareActivity activity;
	
	ShareCancelClickListener(ShareActivity activity) {
		this.activity = activity;
	};
	@Override
	public void onClick(View v) {
		
		activity.closeActivity();

	}
}
