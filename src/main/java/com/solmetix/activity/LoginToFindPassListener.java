/*
 * Opens FindPassActivity from the login screen on click, sliding it in from the right. The login
 * screen is not finished, so it stays underneath.
 */
package com.solmetix.activity;

import android.content.Intent;
import android.view.View;

import com.solmetix.R;

class LoginToFindPassListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    Intent intent = new Intent(this.activity, FindPassActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
  }

  private final LoginActivity activity;

  LoginToFindPassListener(LoginActivity activity) {
    this.activity = activity;
  }
}
