package cn.dalvotor.commonsdk.util;

import java.math.BigInteger;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名工具
 */
public class SignUtil {

	/**
	 * md5 摘要,32位小写十六进制
	 */
	public static String hash(String content) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return toHex(md.digest(content.getBytes("UTF-8")), 32);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure, including null content, returns an empty string, never null.
		return "";
	}

	/**
	 * 用密钥对内容做 HmacSHA256 签名,64位小写十六进制
	 */
	public static String sign(String secret, String content) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
			return toHex(mac.doFinal(content.getBytes("UTF-8")), 64);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null secret or null content also ends here with an empty string.
		return "";
	}

	private static String toHex(byte[] data, int len) {
		// Signum 1 keeps the digest non-negative. Zero padding restores leading zeros that
		// BigInteger drops, so a digest starting 0x0a still yields all 32 characters.
		return String.format("%0" + len + "x", new BigInteger(1, data));
	}
}
