package cn.dalvotor.commonsdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前登录信息(全局唯一),toString 为回调给游戏的登录 json
 */
public class CommonBackLoginInfo {
	private static CommonBackLoginInfo instance;

	public String userId;
	public String userName;
	public int statusCode;
	public String timestamp;
	public String guid;
	public String cp_ext;
	public String new_sign;
	public boolean isChangeUser;// 是否切换账号
	public boolean hasCheck;// 渠道登录数据是否已校验
	public String channelToken;
	public int platformChanleId;
	public int userCenter;// 是否显示论坛
	public String bdcps_AppId;
	public String bdcps_AppName;
	public String bdcps_TagId;
	private JSONObject sessionData;// 渠道登录数据

	private CommonBackLoginInfo() {
	}

	/**
	 * synchronized, so threads racing on the first call still share one instance.
	 */
	public static synchronized CommonBackLoginInfo getInstance() {
		if (instance == null) {
			instance = new CommonBackLoginInfo();
		}
		return instance;
	}

	/**
	 * Stores the given object itself, so later changes by the caller show up in toString.
	 */
	public void setSessionData(JSONObject sessionData) {
		this.sessionData = sessionData;
	}

	/**
	 * Only these fields reach the game. hasCheck, channelToken, userCenter and the bdcps_ fields
	 * are left out, and any null field is dropped from the JSON.
	 */
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("userName", userName);
			json.put("platformChanleId", platformChanleId);
			json.put("timestamp", timestamp);
			json.put("guid", guid);
			json.put("cp_ext", cp_ext);
			json.put("new_sign", new_sign);
			json.put("statusCode", statusCode);
			json.put("isChangeUser", isChangeUser);
			// Nested as an object, not as text. It is absent while sessionData is null.
			json.put("sessionData", sessionData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
