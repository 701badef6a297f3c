// Stand-in for the Huawei sample Base64 helper, on the JDK's Base64.
package com.huawei.gb.huawei;

import java.util.Base64;

public class Base64Util {
    public static String encode(byte[] data) { return Base64.getEncoder().encodeToString(data); }
    public static byte[] decode(String data) { return Base64.getDecoder().decode(data); }
}
