package cn.dalvotor.sdk.entry;

import org.json.JSONObject;

/**
 * 悬浮窗菜单项
 */
public class MenuItem {
	/** "1": 热点, "2": 账号, "3": 攻略, "4": 礼包, 其他: 打开url */
	private String type;
	private String title;
	private String iconUrl;
	private String iconPressedUrl;
	private String url;

	/**
	 * Missing keys read as empty strings, never null, so an absent type falls under the open-url
	 * case.
	 */
	MenuItem(JSONObject obj) {
		type = obj.optString("type");
		title = obj.optString("title");
		iconUrl = obj.optString("icon_url");
		iconPressedUrl = obj.optString("icon_pressed_url");
		url = obj.optString("url");
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getIconPressedUrl() {
		return iconPressedUrl;
	}

	public String getUrl() {
		return url;
	}
}
