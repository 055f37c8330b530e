package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stand-in for the share SDK's record of which platforms this device has authorised. */
public class OauthHelper {

	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return context.getSharedPreferences("oauth", Context.MODE_PRIVATE)
				.getBoolean(platform.name(), false);
	}

	public static void authenticate(Context context, SHARE_MEDIA platform) {
		context.getSharedPreferences("oauth", Context.MODE_PRIVATE).edit()
				.putBoolean(platform.name(), true).commit();
	}
}
