package cn.dalvotor.commonsdk.api;

import android.app.Application;
import android.content.Context;

/**
 * 需要在Application中初始化的渠道实现
 */
public interface IApplication {

	/**
	 * Receives both the Application and a separate Context for channel setup.
	 */
	void initPluginInAppcation(Application application, Context context);

	/**
	 * 只在主进程调用
	 */
	void initGamesApi(Application application);
}
