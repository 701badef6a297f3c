package cn.dalvotor.commonsdk.futils;

import android.content.Context;

/**
 * 资源工具,保存应用的 Context 用于按名称查找资源
 */
public class ResUtils {
	private static Context context;

	public static void init(Context ctx) {
		// Keeps the application context, so passing an Activity does not keep that Activity alive.
		context = ctx.getApplicationContext();
	}
}
