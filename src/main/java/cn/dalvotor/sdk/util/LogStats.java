package cn.dalvotor.sdk.util;

import android.content.Context;

/**
 * 统计计数(存在PrefUtil中)和上传用的statistics串"key:次数,key:次数", 没有计数时为空串
 */
public class LogStats {
	/** 悬浮球点击log_0_<红点>, 菜单项点击log_<1..8>_<红点>, 广告点击log_9_0 */
	private static final String[] FLOAT_KEYS = { "log_0_0", "log_0_1", "log_1_0", "log_1_1", "log_2_0", "log_2_1", "log_3_0",
			"log_3_1", "log_4_0", "log_4_1", "log_5_0", "log_5_1", "log_6_0", "log_6_1", "log_7_0", "log_7_1", "log_8_0",
			"log_8_1", "log_9_0" };
	/** 登录注册各入口点击 */
	private static final String[] LOG2_KEYS = { "log2_1", "log2_2", "log2_3", "log2_4", "log2_5", "log2_6", "log2_7", "log2_8" };
	/** 个人中心底部菜单点击 */
	private static final String[] MENU_KEYS = { "menu_0", "menu_1", "menu_2", "menu_3" };

	public static void recordMenuClick(Context context, int tab) {
		// Key "menu_<tab>": tabs 0..3 match MENU_KEYS, and other tabs are counted but never
		// reported or cleared.
		PrefUtil.putInt(context, "menu_" + tab, PrefUtil.getInt(context, "menu_" + tab) + 1);
	}

	/**
	 * @param floatViewVisible 本进程还未上报过悬浮球显示时为true, 此时带上show:1
	 */
	public static String buildLogString(boolean floatViewVisible, Context context) {
		String log = build(context, FLOAT_KEYS);
		if (floatViewVisible) {
			// E.g. "log_0_1:3,show:1", or just "show:1" when no counts are stored.
			log = log.length() == 0 ? "show:1" : log + ",show:1";
		}
		return log;
	}

	public static String buildLog2String(Context context) {
		return build(context, LOG2_KEYS);
	}

	public static String buildMenuLogString(Context context) {
		return build(context, MENU_KEYS);
	}

	public static void clearLogs(Context context) {
		// "show" is never stored, so there is nothing of it to clear.
		clear(context, FLOAT_KEYS);
	}

	public static void clearLog2(Context context) {
		clear(context, LOG2_KEYS);
	}

	public static void clearMenuLogs(Context context) {
		clear(context, MENU_KEYS);
	}

	private static String build(Context context, String[] keys) {
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			int count = PrefUtil.getInt(context, key);
			if (count > 0) {
				// Zero counts are left out, entries come in array order, and a comma goes only
				// between entries, e.g. "log2_1:2,log2_5:1".
				sb.append(sb.length() == 0 ? "" : ",").append(key).append(':').append(count);
			}
		}
		return sb.toString();
	}

	private static void clear(Context context, String[] keys) {
		for (String key : keys) {
			// Clearing stores 0 rather than removing the key; build treats both the same.
			PrefUtil.putInt(context, key, 0);
		}
	}
}
