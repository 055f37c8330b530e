/*
 * Opens GiftActivity from the main screen on click, sliding it in from the right, then closes the
 * side menu.
 */
package com.solmetix.activity;

import android.content.Intent;
import android.view.View;

import com.solmetix.R;

class MainGiftListener implements View.OnClickListener {
  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.activity, GiftActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
    activity.closeResideMenu();
  }

  private final MainActivity activity;

  MainGiftListener(MainActivity activity) {
    this.activity = activity;
  }
}
