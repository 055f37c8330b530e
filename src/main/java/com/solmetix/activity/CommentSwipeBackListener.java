package com.solmetix.activity;

import android.view.MotionEvent;
import android.view.View;

import com.solmetix.R;

/**
 * Closes CommentActivity on a fast rightward swipe. The down position is kept in pendingCount (X)
 * and lastCount (Y).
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
	 			commentActivity.pendingCount= X; 
	 			commentActivity.lastCount= Y; 
			 	break;
	 	case MotionEvent.ACTION_UP:	 		
		 	// Horizontal travel must exceed twice the vertical travel and 100 px.
		 	if ((Math.abs(X - commentActivity.pendingCount) > Math.abs(Y - commentActivity.lastCount) *2 && Math.abs(X - commentActivity.pendingCount) > 100)) {
		 		if (X > commentActivity.pendingCount) {
		 			// The limit here is 200 ms, and the event is consumed only when the activity
		 			// closes.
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
