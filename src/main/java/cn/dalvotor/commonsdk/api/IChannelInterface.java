package cn.dalvotor.commonsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

/**
 * 部分渠道的扩展功能
 */
public interface IChannelInterface {

	/**
	 * A Handler delivers messages on its own Looper's thread, so results can reach the caller's
	 * thread.
	 */
	void updateApk(Context context, boolean show, Handler handler);

	void onWindowFocusChanged();

	void showReLoginBefore(Activity activity);

	void postGiftCode(String code);

	void onConfigurationChanged(Configuration newConfig);
}
