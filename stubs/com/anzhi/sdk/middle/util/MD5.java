// Stand-in for the AnZhi channel SDK MD5 helper (JDK digest, lowercase hex of UTF-8).
package com.anzhi.sdk.middle.util;

import java.security.MessageDigest;

public class MD5 {
    public static String encodeToString(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
