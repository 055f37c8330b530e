/*
 * Logs the user out by removing all three login keys from PreferenceStore, then refreshes the
 * shown user info and closes the side menu.
 */
package com.solmetix.activity;

import android.view.View;

import com.solmetix.util.PreferenceStore;

class MainLogoutListener implements View.OnClickListener {
  @Override
  public void onClick(View view) {
    PreferenceStore preferenceStore = PreferenceStore.getInstance(activity);
    preferenceStore.remove("loginuseridencode");
    preferenceStore.remove("loginnickname");
    preferenceStore.remove("loginuserid");
    // The refresh runs after the removals, so it reads the cleared state.
    activity.refreshUserInfo();
    activity.closeResideMenu();
  }

  private final MainActivity activity;

  MainLogoutListener(MainActivity activity) {
    this.activity = activity;
  }
}
