/*
 * Closes the registration screen on click with a plain finish and no custom transition animation.
 */
package com.solmetix.activity;

import android.view.View;

class RegCloseListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    this.activity.finish();
  }

  private final RegActivity activity;

  RegCloseListener(RegActivity activity) {
    this.activity = activity;
  }
}
