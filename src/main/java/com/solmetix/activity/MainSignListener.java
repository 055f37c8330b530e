/*
 * Routes the sign action by login state. When all three login keys are stored, SignActivity opens;
 * otherwise LoginActivity opens instead. Both branches use the same slide-in-right animation and
 * then close the side menu.
 */
package com.solmetix.activity;

import android.content.Intent;
import android.view.View;

import com.solmetix.R;
import com.solmetix.util.PreferenceStore;

class MainSignListener implements View.OnClickListener {
  @Override
  public void onClick(View view) {
    PreferenceStore preferenceStore = PreferenceStore.getInstance(activity);
    if(preferenceStore.getString("loginuseridencode") != null && preferenceStore.getString("loginnickname") != null
        && preferenceStore.getString("loginuserid") != null) {
      Intent intent = new Intent(this.activity, SignActivity.class);
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
      activity.closeResideMenu();
    }
    // 登陆
    else {
      Intent intent = new Intent(this.activity, LoginActivity.class);
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
      activity.closeResideMenu();
    }
  }

  private final MainActivity activity;

  MainSignListener(MainActivity activity) {
    this.activity = activity;
  }
}
