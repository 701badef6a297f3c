/*
 * Debug logging that does nothing unless the static DEBUG flag is true. Arrays print with their
 * type and elements, and null prints as "null". Output goes to error level under "commonsdk" or a
 * tag the caller passes.
 */
package cn.dalvotor.commonsdk.util;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {
	/**
	 * Public and mutable, so any code can switch logging on at runtime.
	 */
	public static boolean DEBUG = false;

	public static void d(Object obj) {
		if (DEBUG) {
			Class<? extends Object> clazz;
			String str = "";
			if (obj == null) {
				str = "null";
			} else if ((clazz = obj.getClass()).isArray()) {
				StringBuilder sb = new StringBuilder(clazz.getSimpleName())
						.append(" [ ");
				for (int i = 0, length = Array.getLength(obj); i < length; i++) {
					if (i != 0) {
						sb.append(", ");
					}
					sb.append(Array.get(obj, i));
				}
				str = sb.append(" ]").toString();
			} else {
				str = obj + "";
			}
			Log.e("commonsdk", str + "");
		}

	}

	public static void d(Object obj, String TAG) {
		if (DEBUG) {
			Class<? extends Object> clazz;
			String str = "";
			if (obj == null) {
				str = "null";
			} else if ((clazz = obj.getClass()).isArray()) {
				StringBuilder sb = new StringBuilder(clazz.getSimpleName())
						.append(" [ ");
				for (int i = 0, length = Array.getLength(obj); i < length; i++) {
					if (i != 0) {
						sb.append(", ");
					}
					sb.append(Array.get(obj, i));
				}
				str = sb.append(" ]").toString();
			} else {
				str = obj + "";
			}
			Log.e(TAG, str + "");
		}

	}
}
