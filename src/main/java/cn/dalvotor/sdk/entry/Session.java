package cn.dalvotor.sdk.entry;

/**
 * 当前登录会话, 由登录/注册结果填充(ApiClient.handleSessionJson), 由SessionStore保存和恢复
 */
public class Session {
	/** 平台用户id, 后续请求中作为user_id */
	public int sessionId;
	/** 交给游戏和支付的uid */
	public String oldId;
	/**
	 * SessionStore keeps only sessionId, oldId, userName, password and mobile; the other fields
	 * are not restored.
	 */
	public String userName;
	public String password;
	public String newPassword;
	public String mobile;
	public String sign;
	public String timestamp;
	public int chargeLimit;
	/** 1: 已实名 */
	public int realNameStatus;
	/** 0: 不需要实名, 1: 强制实名, 2: 可选实名 */
	public int loginRealNameCfg;
	public int chargeLimitViewCfg;
	public String gmUrl;
	public int age;
	/** 1: 自动登录 */
	public int autoLogin;
}
