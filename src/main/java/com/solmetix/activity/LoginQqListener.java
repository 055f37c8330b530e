/*
 * Opens third-party login for QQ on click, but only while HttpClientUtil reports a network
 * connection; the login screen stays underneath.
 */
package com.solmetix.activity;

import android.content.Intent;
import android.view.View;

import com.solmetix.R;
import com.solmetix.util.HttpClientUtil;

class LoginQqListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    // With no connection the click does nothing and shows no message.
    if (HttpClientUtil.isNetworkConnected(activity)) {
      Intent intent = new Intent(activity, ThirdLoginActivity.class);
      // ThirdLoginActivity reads this "type" extra to pick its title and the login page it loads.
      intent.putExtra("type", "qq");
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
    }
  }

  private final LoginActivity activity;

  LoginQqListener(LoginActivity activity) {
    this.activity = activity;
  }
}
