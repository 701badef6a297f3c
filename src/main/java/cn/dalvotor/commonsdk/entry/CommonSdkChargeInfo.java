package cn.dalvotor.commonsdk.entry;

/**
 * 充值信息,由游戏传入,经sdk下单后交给渠道
 */
public class CommonSdkChargeInfo {
	/**
	 * Stored as int fen, so 6 yuan is 600. An int caps one charge at about 21 million yuan.
	 */
	private int amount;// 金额,单位分
	/**
	 * Game coins per yuan, e.g. rate 10 turns a 600-fen (6 yuan) charge into 60 coins, matching
	 * the example host's gold60 product.
	 */
	private int rate;// 人民币与游戏币的比率
	private int chargeMount;// 游戏币数量
	private String productId;
	private String productName;
	private String des;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;
	private String sociaty;
	private String vipLevel;
	private String lastMoney;
	private String vivoSign;
	private String callBackInfo;// 传给渠道的透传信息
	private String callBackInfoCP;// 游戏原始的透传信息
	private String callbackURL;// 游戏的支付通知地址
	private String orderId;
	private String orderSign;
	private String cut_pay;// "true" 时走H5支付
	/**
	 * Starts false, so an order counts as failed until setState(true) is called.
	 */
	private boolean state;// 下单是否成功
	private String msg;// 下单失败的提示
	private String uid;
	private boolean onlyNeedPay;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getChargeMount() {
		return chargeMount;
	}

	public void setChargeMount(int chargeMount) {
		this.chargeMount = chargeMount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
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

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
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

	public String getSociaty() {
		return sociaty;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getLastMoney() {
		return lastMoney;
	}

	public void setLastMoney(String lastMoney) {
		this.lastMoney = lastMoney;
	}

	public String getVivoSign() {
		return vivoSign;
	}

	public void setVivoSign(String vivoSign) {
		this.vivoSign = vivoSign;
	}

	public String getCallBackInfo() {
		return callBackInfo;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	public String getCallBackInfoCP() {
		return callBackInfoCP;
	}

	public void setCallBackInfoCP(String callBackInfoCP) {
		this.callBackInfoCP = callBackInfoCP;
	}

	public String getCallbackURL() {
		return callbackURL;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * orderSign has no getter; toString is the only place in this class that reads it.
	 */
	public void setOrderSign(String orderSign) {
		this.orderSign = orderSign;
	}

	public String getCut_pay() {
		return cut_pay;
	}

	public void setCut_pay(String cut_pay) {
		this.cut_pay = cut_pay;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isOnlyNeedPay() {
		return onlyNeedPay;
	}

	/**
	 * Leaves out sociaty, vipLevel, lastMoney, vivoSign and onlyNeedPay. It prints the order
	 * fields, orderSign included, as they are.
	 */
	@Override
	public String toString() {
		return "CommonSdkChargeInfo [amount=" + amount + ", rate=" + rate
				+ ", chargeMount=" + chargeMount + ", productId=" + productId
				+ ", productName=" + productName + ", des=" + des
				+ ", roleId=" + roleId + ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel + ", serverId=" + serverId
				+ ", serverName=" + serverName + ", callBackInfo=" + callBackInfo
				+ ", callBackInfoCP=" + callBackInfoCP + ", callbackURL=" + callbackURL
				+ ", orderId=" + orderId + ", orderSign=" + orderSign
				+ ", cut_pay=" + cut_pay + ", state=" + state + ", msg=" + msg
				+ ", uid=" + uid + "]";
	}
}
