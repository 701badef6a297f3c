// The platform utilities (cn.kkk.sdk.util): AES cipher of the request and reply payloads, with the JDK.
package cn.kkk.sdk.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

	/** AES/CBC/PKCS5Padding; key = first 16 chars of key, IV = those chars reversed; lowercase hex out. */
	public static String encrypt(String plain, String key) {
		try {
			// PKCS5 padding rounds up to whole 16-byte blocks: a 5-byte plain gives one block,
			// which is 32 hex chars.
			byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : out) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** Inverse of encrypt; "" on bad input. */
	public static String decrypt(String hex, String key) {
		try {
			// An odd-length input drops its last char. A non-hex pair throws, and the result is
			// "".
			byte[] in = new byte[hex.length() / 2];
			for (int i = 0; i < in.length; i++) {
				in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// The key needs at least 16 chars; a shorter one throws, and the callers return "". Only
		// ASCII chars keep key and IV at 16 bytes.
		String k = key.substring(0, 16);
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(k.getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(new StringBuilder(k).reverse().toString().getBytes(StandardCharsets.UTF_8)));
		return c;
	}
}
