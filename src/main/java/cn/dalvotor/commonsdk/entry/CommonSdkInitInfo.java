package cn.dalvotor.commonsdk.entry;

/**
 * 初始化参数,由游戏传入
 */
public class CommonSdkInitInfo {
	/**
	 * Unset, the int fields are 0 and the booleans false, so an info never filled in means
	 * portrait, no debug and rate 0.
	 */
	private int location;// 浮标位置
	private boolean landScape;// 是否横屏
	private int rate;// 人民币与游戏币的比率
	private String productName;// 游戏币名称
	private boolean debug;
	private int fromId3k = -1;// 渠道号,-1 表示未指定

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public boolean isLandScape() {
		return landScape;
	}

	public void setLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Check for -1 before using the value as a channel number.
	 */
	public int getFromId3k() {
		return fromId3k;
	}
}
