package cn.dalvotor.sdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号信息: 登录/注册结果(解密后的data), 以及个人中心的账号资料
 */
public class AccountInfo2 {
	/**
	 * These profile fields are public and are not filled by parse.
	 */
	public String birthday;
	public String sex;
	public String occupation;
	public String province;
	public String city;

	/**
	 * Holds the backend's user_id.
	 */
	private int sessionId;
	private String oldId;
	private String userName;
	private String password;
	private String mobile;
	private String email;
	private String sign;
	private String timestamp;
	private int chargeLimit;
	private int realNameStatus;
	private int loginRealNameCfg;
	private int chargeLimitViewCfg;
	private String gmUrl;
	private int age;

	/**
	 * 解析登录/注册返回的json, 格式不对时返回null
	 */
	public static AccountInfo2 parse(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			AccountInfo2 info = new AccountInfo2();
			// user_id is the only required field; a missing or non-integer value makes parse
			// return null.
			info.sessionId = obj.getInt("user_id");
			// Every other field defaults to an empty string or 0 when absent.
			info.oldId = obj.optString("old_id");
			info.userName = obj.optString("user_name");
			info.password = obj.optString("password");
			info.mobile = obj.optString("mobile");
			info.sign = obj.optString("sign");
			info.timestamp = obj.optString("timestamp");
			// A missing or non-numeric value reads as 0.
			info.chargeLimit = obj.optInt("charge_limit");
			info.realNameStatus = obj.optInt("real_name_status");
			info.loginRealNameCfg = obj.optInt("login_real_name_cfg");
			info.chargeLimitViewCfg = obj.optInt("charge_limit_view_cfg");
			info.gmUrl = obj.optString("gm_url");
			info.age = obj.optInt("age");
			return info;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public String getOldId() {
		return oldId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSign() {
		return sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public int getChargeLimit() {
		return chargeLimit;
	}

	public void setChargeLimit(int chargeLimit) {
		this.chargeLimit = chargeLimit;
	}

	/** 1: 已实名 */
	public int getRealNameStatus() {
		return realNameStatus;
	}

	public void setRealNameStatus(int realNameStatus) {
		this.realNameStatus = realNameStatus;
	}

	/** 0: 不需要实名, 1: 强制实名, 2: 可选实名 */
	public int getLoginRealNameCfg() {
		return loginRealNameCfg;
	}

	/** 0: 个人中心不显示充值限额 */
	public int getChargeLimitViewCfg() {
		return chargeLimitViewCfg;
	}

	public void setChargeLimitViewCfg(int chargeLimitViewCfg) {
		this.chargeLimitViewCfg = chargeLimitViewCfg;
	}

	public String getGmUrl() {
		return gmUrl;
	}

	public int getAge() {
		return age;
	}
}
