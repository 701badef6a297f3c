package cn.dalvotor.commonsdk.entry;

/**
 * 渠道登录返回的用户信息
 */
public class JoloUserInfo {
	/**
	 * Only session and userId can be read back; userName, accountSign and account are write-only
	 * here.
	 */
	private String userName;
	private String session;
	private String userId;
	private String accountSign;
	private String account;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAccountSign(String accountSign) {
		this.accountSign = accountSign;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
