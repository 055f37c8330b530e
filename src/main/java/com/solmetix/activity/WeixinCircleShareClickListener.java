/*
 * Shares the loaded content to the Weixin moments feed through the activity's social service.
 * Nothing is posted while shareText is null or the device is offline; in that case the no-network
 * toast is shown. Otherwise it fills Weixin share content with the text, title, target URL and
 * image and posts it to WEIXIN_CIRCLE, reporting to snsPostListener.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.util.HttpClientUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

class WeixinCircleShareClickListener implements View.OnClickListener {

	final ShareActivity activity;
	
	WeixinCircleShareClickListener(ShareActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onClick(View v) {
		if(activity.shareText == null || !HttpClientUtil.isNetworkConnected(activity)){
			
			Toast.makeText(activity, R.string.no_net, Toast.LENGTH_SHORT).show();
			
			return;
		}
		//微信朋友圈分享
		WeiXinShareContent weixincirclecontent = new WeiXinShareContent();
		weixincirclecontent.setShareContent(activity.shareText);
		weixincirclecontent.setTitle(activity.shareTitle);
		weixincirclecontent.setTargetUrl(activity.shareUrl);
		weixincirclecontent.setShareImage(new UMImage(activity, activity.shareImagePath));
	    // The media must be installed before postShare so this post carries the moments content.
	    activity.socialService.setShareMedia(weixincirclecontent);
	    
		activity.socialService.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE,
				activity.snsPostListener);

	}

}
