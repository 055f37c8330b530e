package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/** Stand-in for the share SDK's content of this platform. */
public class WeiXinShareContent extends BaseShareContent {
}
