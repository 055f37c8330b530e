/*
 * Receives the social SDK's authorization results for ShareActivity. On success it shows a toast
 * and, for Sina or Tencent, posts the share content already set on socialService, reporting to
 * snsPostListener. Errors show a toast, while start and cancel do nothing.
 */
package com.solmetix.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {

	final ShareActivity activity;
	
	ShareAuthListener(ShareActivity activity) {
		this.activity = activity;
	};
	@Override
	public void onStart(SHARE_MEDIA platform) {
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		Toast.makeText(activity, "授权错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Bundle values, SHARE_MEDIA platform) {
		
		Toast.makeText(activity, "授权完成", Toast.LENGTH_SHORT).show();
		//发起分享
        if(platform == SHARE_MEDIA.SINA){
        	// The Sina and Tencent click listeners set the share text and image before calling
        	// oauthVerify, so this post sends that content.
        	activity.socialService.postShare(activity, SHARE_MEDIA.SINA,
                    activity.snsPostListener);
        }
        
        if(platform == SHARE_MEDIA.TENCENT){
        	activity.socialService.postShare(activity, SHARE_MEDIA.TENCENT,
                    activity.snsPostListener);
        }
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
	}

}
