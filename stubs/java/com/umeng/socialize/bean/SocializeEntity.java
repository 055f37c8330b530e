package com.umeng.socialize.bean;

/** Stand-in for the share SDK's record of a share, handed to SnsPostListener. */
public class SocializeEntity {
}
