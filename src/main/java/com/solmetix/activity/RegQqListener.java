/*
 * Switches from registration to QQ third-party login when online: starts ThirdLoginActivity with
 * type "qq" and finishes the registration screen.
 */
package com.solmetix.activity;

import android.content.Intent;
import android.view.View;

import com.solmetix.R;
import com.solmetix.util.HttpClientUtil;

class RegQqListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    if (HttpClientUtil.isNetworkConnected(activity)) {
      Intent intent = new Intent(activity, ThirdLoginActivity.class);
      intent.putExtra("type", "qq");
      activity.startActivity(intent);
      // Because registration is finished here, leaving third-party login does not return to it.
      activity.finish();
      activity.overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
    }
  }
  private final RegActivity activity;

  RegQqListener(RegActivity activity) {
    this.activity = activity;
  }
}
