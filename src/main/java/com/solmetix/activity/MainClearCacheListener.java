/*
 * Clears Universal Image Loader's disk cache on click, then closes the side menu, refreshes the
 * shown user info and confirms with a toast.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.Toast;

import com.solmetix.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class MainClearCacheListener implements View.OnClickListener {
  @Override
  public void onClick(View view) {
	  ImageLoader.getInstance().clearDiskCache();
	  activity.closeResideMenu();
	  activity.refreshUserInfo();
	  Toast.makeText(activity, R.string.clear_cache_success, Toast.LENGTH_SHORT).show();
  }

  private final MainActivity activity;

  MainClearCacheListener(MainActivity activity) {
    this.activity = activity;
  }
}
