/*
 * Closes the share screen through the activity's closeActivity when the close view is clicked.
 */
package com.solmetix.activity;

import android.view.View;

class ShareCloseClickListener implements View.OnClickListener {

	final ShareActivity activity;
	
	ShareCloseClickListener(ShareActivity activity) {
		this.activity = activity;
	};
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
