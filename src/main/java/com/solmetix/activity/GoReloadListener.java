/*
 * Reloads the GoActivity's web view on click by loading its pageUrl field again, reading both
 * fields at click time.
 */
package com.solmetix.activity;

import android.view.View;

class GoReloadListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
	  activity.webView.loadUrl(activity.pageUrl);
  }

  private final GoActivity activity;

  GoReloadListener(GoActivity activity) {
    this.activity = activity;
  }
}
