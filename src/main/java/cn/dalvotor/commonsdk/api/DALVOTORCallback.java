package cn.dalvotor.commonsdk.api;

/**
 * 通用结果回调
 */
public interface DALVOTORCallback {

	/**
	 * onSuccess carries JSON text; onFailure carries a message and a code.
	 */
	void onSuccess(String json);

	void onFailure(String err, int code);
}
