// The platform utilities (cn.kkk.sdk.util): MD5 digest with the JDK.
package cn.kkk.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class EncoderUtil {

	/** Lowercase hex MD5 of the UTF-8 bytes of s. */
	public static String encodeByMD5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				// b & 0xff turns the signed byte into 0..255, so -1 prints "ff" with no sign. A
				// digest always gives 32 chars.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, a null s included, returns "" instead of throwing.
			return "";
		}
	}
}
