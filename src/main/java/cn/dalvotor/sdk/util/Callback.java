package cn.dalvotor.sdk.util;

/**
 * One result per call; AssetCopyTask delivers it on the UI thread.
 */
interface Callback<T> {
	void onResult(T data);
}
