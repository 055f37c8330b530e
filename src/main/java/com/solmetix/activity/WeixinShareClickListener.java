/*
 * Shares the loaded content to a Weixin chat through the activity's social service. Nothing is
 * posted while shareText is null or the device is offline; in that case the no-network toast is
 * shown. Otherwise it fills Weixin share content with the text, title, target URL and image and
 * posts it to WEIXIN, reporting to snsPostListener.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.util.HttpClientUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

class WeixinShareClickListener implements View.OnClickListener {

	final ShareActivity activity;
	
	WeixinShareClickListener(ShareActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onClick(View v) {
		if(activity.shareText == null || !HttpClientUtil.isNetworkConnected(activity)){
			
			Toast.makeText(activity, R.string.no_net, Toast.LENGTH_SHORT).show();
			
			return;
		}
		//微信分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(activity.shareText);
		weixinContent.setTitle(activity.shareTitle);
		weixinContent.setTargetUrl(activity.shareUrl);
		weixinContent.setShareImage(new UMImage(activity, activity.shareImagePath));
	    // The media is installed right before postShare so this post sends this Weixin content.
	    activity.socialService.setShareMedia(weixinContent);
	    
		activity.socialService.postShare(activity, SHARE_MEDIA.WEIXIN,
				activity.snsPostListener);

	}

}
