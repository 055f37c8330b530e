package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.OauthHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the share SDK's service (the share platforms are a sign-in service that cannot be
 * had here): authorising marks the platform authorised on this device, and each post is kept in
 * {@link #posted} as "PLATFORM|text|media" and reported to the listener.
 */
public class UMSocialService {
	public static final List<String> posted = new ArrayList<String>();

	private String shareContent = "";
	private Object shareMedia;

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(Object media) {
		shareMedia = media;
	}

	public void postShare(Context context, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		posted.add(platform + "|" + shareContent + "|" + shareMedia);
		listener.onComplete(platform, 200, new SocializeEntity());
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		OauthHelper.authenticate(context, platform);
		listener.onComplete(new Bundle(), platform);
	}
}
