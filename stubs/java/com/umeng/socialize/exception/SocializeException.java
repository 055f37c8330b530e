package com.umeng.socialize.exception;

/** Stand-in for the share SDK's error, handed to UMAuthListener.onError. */
public class SocializeException extends Exception {
}
