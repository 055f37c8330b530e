/*
 * Opens ShareActivity on click with a slide-in-from-bottom animation rather than the right-side
 * slide used by the other listeners, then closes the side menu.
 */
package com.solmetix.activity;

import android.content.Intent;
import android.view.View;

import com.solmetix.R;

class MainShareListener implements View.OnClickListener {
  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.activity, ShareActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.hui_do_none);
    activity.closeResideMenu();
  }

  private final MainActivity activity;

  MainShareListener(MainActivity activity) {
    this.activity = activity;
  }
}
