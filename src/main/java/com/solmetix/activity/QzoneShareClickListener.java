/*
 * Shares the loaded content to Qzone through the activity's social service. Nothing is posted
 * while shareText is null or the device is offline; in that case the no-network toast is shown.
 * Otherwise it fills Qzone share content with the activity's text, target URL, title and image
 * path and posts it to the QZONE platform, reporting to snsPostListener.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.util.HttpClientUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;

class QzoneShareClickListener implements View.OnClickListener {

	final ShareActivity activity;
	
	QzoneShareClickListener(ShareActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onClick(View v) {
		if(activity.shareText == null || !HttpClientUtil.isNetworkConnected(activity)){
			
			Toast.makeText(activity, R.string.no_net, Toast.LENGTH_SHORT).show();
			
			return;
		}
		// 初始化Qzone平台分享内容
        QZoneShareContent qzone = new QZoneShareContent();
        //设置分享文字
        qzone.setShareContent(activity.shareText);
        //设置点击消息的跳转URL
        qzone.setTargetUrl(activity.shareUrl);
        //设置分享内容的标题
        qzone.setTitle(activity.shareTitle);
        //设置分享图片
        qzone.setShareImage(new UMImage(activity, activity.shareImagePath));
        // This installs the Qzone content on the shared service right before posting, so postShare
        // sends this object.
        activity.socialService.setShareMedia(qzone);
		
		activity.socialService.postShare(activity, SHARE_MEDIA.QZONE,
				activity.snsPostListener);

	}

}
