package cn.dalvotor.sdk.entry;

import org.json.JSONObject;

/**
 * 登录成功后显示的提示公告
 */
public class TipsInfo {
	private String id;
	private String title;
	private String content;

	/**
	 * Missing keys read as empty strings, so the getters never return null.
	 */
	TipsInfo(JSONObject obj) {
		id = obj.optString("id");
		title = obj.optString("title");
		content = obj.optString("content");
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
