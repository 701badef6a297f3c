package cn.dalvotor.sdk.entry;

/**
 * 平台初始化参数
 */
public class GowaninitInfo {
	/**
	 * Plain holder with no checks: unset strings stay null, unset positions stay 0 and landS stays
	 * false.
	 */
	private String fromId;
	private String gameId;
	private boolean landS;
	private int xLocation;
	private int yLocation;

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public boolean isLandS() {
		return landS;
	}

	public void setLandS(boolean landS) {
		this.landS = landS;
	}

	/** 悬浮球初始位置 */
	public void setxLocation(int xLocation) {
		this.xLocation = xLocation;
	}

	public void setyLocation(int yLocation) {
		this.yLocation = yLocation;
	}
}
