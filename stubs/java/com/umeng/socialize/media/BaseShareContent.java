package com.umeng.socialize.media;

/** Stand-in for the share SDK's content of one platform: text, title, link and image. */
public class BaseShareContent {
	private String content;
	private String title;
	private String targetUrl;
	private UMImage image;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	@Override
	public String toString() {
		return title + " " + content + " " + targetUrl + " " + image;
	}
}
