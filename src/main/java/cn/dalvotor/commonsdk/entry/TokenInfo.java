package cn.dalvotor.commonsdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道返回的令牌
 */
public class TokenInfo {
	private String accessToken;

	public static TokenInfo pareJson(String json) {
		TokenInfo info = new TokenInfo();
		try {
			// A missing access_token gives an empty string, while malformed JSON leaves
			// accessToken null, so callers check both.
			info.accessToken = new JSONObject(json).optString("access_token");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
