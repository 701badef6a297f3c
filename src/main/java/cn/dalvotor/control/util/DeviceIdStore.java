package cn.dalvotor.control.util;

import android.content.Context;

/**
 * 设备唯一标识的本地保存
 */
public class DeviceIdStore {
    private static final String PREF_NAME = "dalvotor_device";
    private static final String KEY_ID = "device_unique_id";

    /**
     * @return 保存的标识,没有时为空串
     */
    public static String get(Context context) {
        // Never null; a missing id reads as the default value.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }

    public static void save(Context context, String id) {
        // commit writes synchronously and blocks the calling thread until the write finishes.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_ID, id).commit();
    }
}
