package cn.dalvotor.control.util;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class CodecUtils {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    /**
     * NO_WRAP keeps the output on one line. decode uses DEFAULT, which also accepts wrapped input.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
