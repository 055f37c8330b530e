/*
 * Implements the social SDK's post listener. Its start and completion callbacks both return
 * without acting, so a post's platform and status code are not used.
 */
package com.solmetix.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
	
	final ShareActivity activity;
	
	ShareResultListener(ShareActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onStart() {

		
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity) {
		
	}

}
