/*
 * Closes the search screen when the layout reports a left move. overridePendingTransition is
 * called right after finish, so the two given animations apply to this exit.
 */
package com.solmetix.activity;

import com.solmetix.R;
import com.solmetix.view.SolmetixLRInteruperLinearLayout;

class SearchSlideCloseListener implements
		SolmetixLRInteruperLinearLayout.LeftMoveListener {

	final SearchActivity activity;
	
	SearchSlideCloseListener(SearchActivity activity) {
		this.activity = activity;
	};
	@Override
	public void onLeftMove() {
		
		activity.finish();
		activity.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);

	}

}
