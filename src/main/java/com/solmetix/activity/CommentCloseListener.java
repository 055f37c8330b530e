/*
 * Closes the comment screen on click: finishes the held CommentActivity, then swaps the default
 * transition for a slide-out-right exit.
 */
package com.solmetix.activity;

import android.view.View;

import com.solmetix.R;

class CommentCloseListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    activity.finish();
    activity.overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
  }

  private final CommentActivity activity;

  CommentCloseListener(CommentActivity activity) {
    this.activity = activity;
  }
}
