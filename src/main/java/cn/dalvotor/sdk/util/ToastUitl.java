package cn.dalvotor.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUitl {

	public static void ToastMessage(Context context, String message) {
		ToastMessage(context, message, Toast.LENGTH_SHORT);
	}

	/**
	 * @param duration Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
	 */
	public static void ToastMessage(Context context, String message, int duration) {
		// Must be called on a thread with a Looper, usually the main thread, because
		// Toast.makeText needs one.
		Toast.makeText(context, message, duration).show();
	}
}
