/*
 * On a click, starts MainActivity and finishes the GuideActivity, so pressing back on the main
 * screen does not return to the guide.
 */
package com.solmetix.activity;

import android.content.Intent;
import android.view.View;

class GuideNextListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    activity.startActivity(new Intent(activity, MainActivity.class));
    activity.finish();
  }

  private final GuideActivity activity;

  GuideNextListener(GuideActivity activity) {
    this.activity = activity;
  }
}
