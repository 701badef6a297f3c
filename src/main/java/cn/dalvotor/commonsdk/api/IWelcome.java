package cn.dalvotor.commonsdk.api;

import android.app.Activity;

/**
 * 渠道自己处理闪屏
 */
public interface IWelcome {

	/**
	 * The outcome comes back through DALVOTORCallback, either as JSON text or as a message with a
	 * code.
	 */
	void initWelcomeActivity(Activity activity, DALVOTORCallback callback);
}
