package com.umeng.socialize.bean;

/** Stand-in for the share SDK's platform names (a sign-in service that cannot be had here). */
public enum SHARE_MEDIA {
	SINA, TENCENT, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
