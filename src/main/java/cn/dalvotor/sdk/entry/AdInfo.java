package cn.dalvotor.sdk.entry;

import org.json.JSONObject;

/**
 * 悬浮窗广告图
 */
public class AdInfo {
	private String imageUrl;
	private String linkUrl;

	/**
	 * Missing keys read as empty strings, never null.
	 */
	AdInfo(JSONObject obj) {
		imageUrl = obj.optString("image_url");
		linkUrl = obj.optString("link_url");
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
