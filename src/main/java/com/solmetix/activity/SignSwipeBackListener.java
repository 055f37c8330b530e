/*
 * Once a release moves more than 100 pixels horizontally and over twice as far sideways as
 * vertically, the event is consumed. The activity finishes with a slide-out-right animation only
 * if the move went right and lasted under 500 ms.
 */
package com.solmetix.activity;

import android.view.MotionEvent;
import android.view.View;

import com.solmetix.R;

/**
 * Closes SignActivity on a quick rightward swipe. The down position is kept in downX and downY.
 */
class SignSwipeBackListener implements View.OnTouchListener {
	final SignActivity signActivity;

	SignSwipeBackListener(SignActivity signActivity){
		this.signActivity = signActivity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		 	int Y = (int) event.getRawY();
		 	int X = (int) event.getRawX();			 
		 	switch (event.getAction()) {
		 	case MotionEvent.ACTION_DOWN:
				 signActivity.downX= X; 
				 signActivity.downY= Y; 
				 break;
		 	case MotionEvent.ACTION_UP:		 		
			 	if ((Math.abs(X -signActivity. downX) > Math.abs(Y - signActivity.downY) *2 && Math.abs(X -signActivity. downX) > 100)) {
			 			if (X > signActivity.downX) {
			 				if(event.getEventTime() - event.getDownTime() < 500){
			 					signActivity.finish();
			 			    	signActivity.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
			 				}
			             }				 		
				 	// A leftward swipe, or a rightward one of 500 ms or more, is still consumed
				 	// here without closing.
				 	return true;
			 	}
			 	break;
		 		default:
		 	break;
		 	}
		 	return false;
	}

}
