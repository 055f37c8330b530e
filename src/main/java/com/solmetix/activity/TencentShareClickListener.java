/*
 * Shares to Tencent through the activity's social service once the content has loaded and the
 * device is online. It sets the text, URL and newline as the share content and the image as the
 * media. If Tencent is already authorized, it posts at once; otherwise it starts oauthVerify, and
 * ShareAuthListener posts once authorization completes.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.util.HttpClientUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.OauthHelper;

class TencentShareClickListener implements View.OnClickListener {

	final ShareActivity activity;
	
	TencentShareClickListener(ShareActivity activity) {
		this.activity = activity;
	};
	@Override
	public void onClick(View v) {
		
		if(activity.shareText == null || !HttpClientUtil.isNetworkConnected(activity)){
			
			Toast.makeText(activity, R.string.no_net, Toast.LENGTH_SHORT).show();
			
			return;
		}
		
		// This is set before the authorization branch so the deferred post after oauthVerify uses
		// this text and image.
		activity.socialService.setShareContent(activity.shareText+" "+activity.shareUrl+"\n");
		UMImage umimg = new UMImage(activity,
				activity.shareImagePath);
		activity.socialService.setShareMedia(umimg);

		// 授权
		if (OauthHelper.isAuthenticated(activity, SHARE_MEDIA.TENCENT)) {
			activity.socialService.postShare(activity, SHARE_MEDIA.TENCENT,
					activity.snsPostListener);
		} else {

			activity.oauthVerify(SHARE_MEDIA.TENCENT);

		}

	}

}
