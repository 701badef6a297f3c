// The platform utilities (cn.kkk.sdk.util): string helpers, Base64.
package cn.kkk.sdk.util;

import java.nio.charset.StandardCharsets;
import android.util.Base64;

public class StrUtil {

	/** The chars at even indices 0, 2, 4, ... */
	public static String getEvenStr(String s) {
		StringBuilder sb = new StringBuilder();
		// "abcde" gives "ace" and "" gives "". A null s throws.
		for (int i = 0; i < s.length(); i += 2) {
			sb.append(s.charAt(i));
		}
		return sb.toString();
	}

	/** The e-mail for display: the local part keeps its first char, the rest is masked. */
	public static String getDisplayEmail(String email) {
		// With no '@', or '@' as the first char, the input comes back unchanged, and null comes
		// back as "".
		if (email == null || email.indexOf('@') < 1) {
			return email == null ? "" : email;
		}
		int at = email.indexOf('@');
		StringBuilder sb = new StringBuilder(email.substring(0, 1));
		for (int i = 1; i < at; i++) {
			sb.append('*');
		}
		return sb.append(email.substring(at)).toString();
	}

	/** Base64 (no line breaks) of the UTF-8 bytes; "" for null. */
	public static String encode(String s) {
		return s == null ? "" : Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** Inverse of encode; "" for null or bad input. */
	public static String decode(String s) {
		try {
			// Malformed Base64 and null both throw, and both are turned into "".
			return new String(Base64.decode(s, Base64.NO_WRAP), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
