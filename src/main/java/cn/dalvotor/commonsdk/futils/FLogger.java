package cn.dalvotor.commonsdk.futils;

import android.util.Log;

/**
 * 日志工具,init(true) 后才输出到 logcat
 */
public class FLogger {
	private static final String TAG = "dalvotor_common";
	/**
	 * False until init(true), so every method below is silent by default.
	 */
	private static boolean enable = false;

	public static void init(boolean debug) {
		enable = debug;
	}

	public static void d(String tag, String msg) {
		if (enable) {
			// Appending "" turns a null msg into the text "null", so a null message still prints.
			Log.d(tag, msg + "");
		}
	}

	public static void i(String tag, String msg) {
		if (enable) {
			Log.i(tag, msg + "");
		}
	}

	public static void w(String tag, String msg) {
		if (enable) {
			Log.w(tag, msg + "");
		}
	}

	public static void e(String tag, String msg) {
		if (enable) {
			Log.e(tag, msg + "");
		}
	}

	public static void v(String tag, String msg) {
		if (enable) {
			Log.v(tag, msg + "");
		}
	}

	/**
	 * 输出异常堆栈
	 */
	public static void Ex(String tag, Throwable e) {
		if (enable) {
			// The throwable is passed separately, so logcat prints its full stack trace.
			Log.e(tag, "exception", e);
		}
	}

	public static void Ex(Throwable e) {
		Ex(TAG, e);
	}
}
