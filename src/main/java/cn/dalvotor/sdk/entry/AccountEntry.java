package cn.dalvotor.sdk.entry;

/**
 * 保存在sd卡账号文件中的账号
 */
public class AccountEntry {
	private String userName;
	private String password;
	private String mobile;

	/**
	 * mobile is optional and only set afterwards.
	 */
	public AccountEntry(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
