package com.umeng.socialize.media;

/** Stand-in for the share SDK's content of this platform. */
public class QQShareContent extends BaseShareContent {
}
