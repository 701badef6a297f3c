package cn.dalvotor.sdk.entry;

import cn.kkk.sdk.util.EncoderUtil;

/**
 * 支付信息, 交给支付组件
 */
public class DalvotorPayInfo {
	private String uid;
	private boolean isOnlyPay;
	/** 金额(元) */
	private int amount;
	private String callbackInfo;
	/**
	 * callbackURL, serverName, roleName and isOnlyPay are not part of the signature.
	 */
	private String callbackURL;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String timesTamp;
	private String clientSecret;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean getIsOnlyPay() {
		return isOnlyPay;
	}

	public void setIsOnlyPay(boolean isOnlyPay) {
		this.isOnlyPay = isOnlyPay;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public String getCallbackURL() {
		return callbackURL;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getTimesTamp() {
		return timesTamp;
	}

	public void setTimesTamp(String timesTamp) {
		this.timesTamp = timesTamp;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	/**
	 * 订单签名: md5(uid + 区服id + 角色id + 金额 + 透传信息 + 时间戳 + clientSecret)
	 */
	public String getSin() {
		// The signature joins the fields in this exact order with no separator, so reordering
		// changes every signature. amount joins as a decimal int, and null fields join as "null".
		// Example: uid "u1", serverId "s1", roleId "r1", amount 6, callbackInfo "x", timesTamp
		// "100", clientSecret "k" hash the text "u1s1r16x100k".
		return EncoderUtil.encodeByMD5(uid + serverId + roleId + amount + callbackInfo + timesTamp + clientSecret);
	}
}
