package cn.dalvotor.sdk.entry;

import org.json.JSONObject;

/**
 * 初始化下发的公告: 有图片时显示图片公告, 否则显示文字公告
 */
public class NoticeInfo {
	private String noticeId;
	private String title;
	private String content;
	private String portraitImageUrl;
	private String landscapeImageUrl;
	private String linkUrl;
	/** "1": 用浏览器打开链接, 其他: 用内置网页打开 */
	private String openType;

	/**
	 * Missing keys read as empty strings, never null, so a check for an image must test for
	 * emptiness. The JSON key "id" fills noticeId.
	 */
	NoticeInfo(JSONObject obj) {
		noticeId = obj.optString("id");
		title = obj.optString("title");
		content = obj.optString("content");
		portraitImageUrl = obj.optString("portrait_image_url");
		landscapeImageUrl = obj.optString("landscape_image_url");
		linkUrl = obj.optString("link_url");
		openType = obj.optString("open_type");
	}

	public String getNoticeId() {
		return noticeId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPortraitImageUrl() {
		return portraitImageUrl;
	}

	public String getLandscapeImageUrl() {
		return landscapeImageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getOpenType() {
		return openType;
	}
}
