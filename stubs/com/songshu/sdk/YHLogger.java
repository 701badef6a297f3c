// Stand-in for the SongShu (YinHu) channel SDK logger.
package com.songshu.sdk;

import android.util.Log;

public class YHLogger {
    public static boolean DEBUG_MODES = true;
    private static final YHLogger INSTANCE = new YHLogger();

    public static YHLogger getInstance() {
        return INSTANCE;
    }

    public void i(String msg) {
        if (DEBUG_MODES) Log.i("YHSDK", msg);
    }

    public void d(String msg) {
        if (DEBUG_MODES) Log.d("YHSDK", msg);
    }
}
