package cn.dalvotor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 平台的SharedPreferences: 统计计数、红点开关和设备参数
 */
public class PrefUtil {

	private static SharedPreferences getPrefs(Context context) {
		// One private preferences file, "dalvotor_sdk", for every key in the platform.
		return context.getSharedPreferences("dalvotor_sdk", Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key) {
		// A missing key reads as 0; getBoolean gives false and getValue gives "".
		return getPrefs(context).getInt(key, 0);
	}

	public static void putInt(Context context, String key, int value) {
		// commit writes to disk before returning, so the caller waits for the write.
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return getPrefs(context).getBoolean(key, false);
	}

	public static void putValue(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static String getValue(Context context, String key) {
		return getPrefs(context).getString(key, "");
	}

	public static void putValue(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}
}
