/*
 * Closes the search screen on click: finishes SearchActivity, then swaps the default transition
 * for a slide-out-right exit.
 */
package com.solmetix.activity;

import android.view.View;

import com.solmetix.R;

class SearchCloseListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    activity.finish();
    activity.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
  }

  private final SearchActivity activity;

  SearchCloseListener(SearchActivity activity) {
    this.activity = activity;
  }
}
