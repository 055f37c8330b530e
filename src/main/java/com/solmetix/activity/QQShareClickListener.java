/*
 * Shares the loaded content to QQ through the activity's social service. It refuses with the
 * no-network message when shareText is null or there is no connection. Otherwise it builds QQ
 * share content from the activity's text, URL, title and image path, installs it as the share
 * media and posts it, reporting to snsPostListener.
 */
package com.solmetix.activity;

import android.view.View;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.util.HttpClientUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;

class QQShareClickListener implements View.OnClickListener {

	final ShareActivity activity;

	QQShareClickListener(ShareActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onClick(View v) {
		if (activity.shareText == null
				|| !HttpClientUtil.isNetworkConnected(activity)) {

			Toast.makeText(activity, R.string.no_net, Toast.LENGTH_SHORT)
					.show();

			return;
		}
		// 初始化QQ平台分享内容
		QQShareContent qq = new QQShareContent();
		// 设置分享文字
		qq.setShareContent(activity.shareText);
		// 设置点击消息的跳转URL
		qq.setTargetUrl(activity.shareUrl);
		// 设置分享内容的标题
		qq.setTitle(activity.shareTitle);
		// 设置分享图片
		qq.setShareImage(new UMImage(activity, activity.shareImagePath));
		// The media must be set before postShare so that this post carries the QQ content.
		activity.socialService.setShareMedia(qq);

		activity.socialService.postShare(activity, SHARE_MEDIA.QQ,
				activity.snsPostListener);

	}

}
