/*
 * Turns a quick rightward horizontal swipe on the login screen into closing it. ACTION_DOWN
 * records the raw start point in the activity's downX and downY, and ACTION_UP compares the
 * release point against it.
 */
package com.solmetix.activity;

import android.view.MotionEvent;
import android.view.View;

import com.solmetix.R;

class LoginTouchListener implements View.OnTouchListener {
  @Override
  public boolean onTouch(View v, MotionEvent event) {
	int touchCurrentX;
    int touchCurrentY;
    touchCurrentY = (int)event.getRawY();
    touchCurrentX = (int)event.getRawX();
    switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	    	activity.downX = touchCurrentX;
	    	activity.downY = touchCurrentY;
	   		break;
	    
	    case MotionEvent.ACTION_UP:
	    	// A swipe counts as horizontal when the x distance is more than twice the y distance
	    	// and over 100. For example, down at (100,500) and up at (260,540) gives dx 160 > 80
	    	// and > 100.
	    	if((Math.abs(touchCurrentX - activity.downX) > 2 * Math.abs(touchCurrentY - activity.downY))
	    			&&	(Math.abs(touchCurrentX - activity.downX) > 100)){
				// Only a rightward swipe released within 200 ms of the down event closes the
				// screen.
				if(touchCurrentX > activity.downX &&
						(event.getEventTime()-event.getDownTime() < 200)){
			        activity.finish();
			        activity.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
				}
				// Any horizontal swipe consumes the up event, even a slow or leftward one that
				// does not close the screen.
				return true;
			}
	    	break;
    }
    
    // All other events return false, so the view still handles them normally.
    return false;
  }

  private final LoginActivity activity;

  LoginTouchListener(LoginActivity activity) {
    this.activity = activity;
  }
}
