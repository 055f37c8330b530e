/*
 * Opens the activity's general share flow with the title and a text made of shareText, a space,
 * shareUrl and a newline. Until shareText has loaded, it shows the no-network message instead.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.Toast;

import com.solmetix.R;

class ShareDialogClickListener implements View.OnClickListener {

	final ShareActivity activity;
	
	ShareDialogClickListener(ShareActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onClick(View v) {

        if(activity.shareText == null){
			Toast.makeText(activity, R.string.no_net, Toast.LENGTH_SHORT).show();
			return;
        }
		activity.shareContent("分享", activity.shareTitle, (activity.shareText+" "+activity.shareUrl+"\n"), "");

	}

}
