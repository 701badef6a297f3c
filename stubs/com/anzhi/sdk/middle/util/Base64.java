// Stand-in for the AnZhi channel SDK Base64 helper (JDK Base64).
package com.anzhi.sdk.middle.util;

public class Base64 {
    public static String encodeToString(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getDecoder().decode(data);
    }
}
