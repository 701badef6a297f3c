package cn.dalvotor.commonsdk.api;

/**
 * 游戏接收sdk结果的回调
 */
public interface CommonSdkCallBack {

	/**
	 * Each callback gets a result text and a status code; realNameOnFinish gets only the code.
	 */
	void initOnFinish(String result, int code);

	void loginOnFinish(String result, int code);

	void ReloginOnFinish(String result, int code);

	void chargeOnFinish(String result, int code);

	void exitViewOnFinish(String result, int code);

	void getAdultOnFinish(String result, int code);

	void logoutOnFinish(String result, int code);

	void realNameOnFinish(int code);
}
