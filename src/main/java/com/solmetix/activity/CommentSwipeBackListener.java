/*
 * Thresholds are checked at ACTION_UP: horizontal travel must exceed 100 pixels and twice the
 * vertical travel, end right of the down point, and take under 200 ms. Only then does the activity
 * finish and the event get consumed; every other case returns false.
 */
package com.solmetix.activity;

import android.view.MotionEvent;
import android.view.View;

import com.solmetix.R;

/**
 * Closes CommentActivity on a fast rightward swipe. The down position is kept in downX and
 * downY.
 */
class CommentSwipeBackListener implements View.OnTouchListener {
	final CommentActivity commentActivity;
	
	CommentSwipeBackListener(CommentActivity commentActivity){
		this.commentActivity = commentActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int Y = (int) event.getRawY();
	 	int X = (int) event.getRawX();			 
	 	switch (event.getAction()) {
	 	case MotionEvent.ACTION_DOWN:
	 			commentActivity.downX= X; 
	 			commentActivity.downY= Y; 
			 	break;
	 	case MotionEvent.ACTION_UP:	 		
		 	// Example: down at (50, 300), up at (200, 340) after 150 ms gives 150 > 80 and 150 >
		 	// 100, rightward and under 200 ms, so the screen closes.
		 	if ((Math.abs(X - commentActivity.downX) > Math.abs(Y - commentActivity.downY) *2 && Math.abs(X - commentActivity.downX) > 100)) {
		 		if (X > commentActivity.downX) {
		 			if(event.getEventTime() - event.getDownTime() < 200){
		 				commentActivity.finish();
		 				commentActivity.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
		 				return true;
		 			}
		 		}				 		
		 	}
		 	break;
	 		default:
	 	break;
	 	}
	 	return false;
	}

}
