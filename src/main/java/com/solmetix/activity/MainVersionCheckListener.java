/*
 * Starts a version check on click by fetching the Android version endpoint; VersionCheckCallback
 * handles the reply through this listener's activity field.
 */
package com.solmetix.activity;

import android.view.View;

import com.solmetix.data.HttpRequester;

class MainVersionCheckListener implements View.OnClickListener {
  @Override
  public void onClick(View view) {
    new HttpRequester().fetch("/getandroidversion.html", new VersionCheckCallback(this));
  }

  final MainActivity activity;

  MainVersionCheckListener(MainActivity activity) {
    this.activity = activity;
  }
}
