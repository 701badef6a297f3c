package cn.dalvotor.commonsdk.util;

/**
 * 设备标识加密
 */
public class EncryptUtil {

	/**
	 * 把设备信息串转为固定长度的唯一标识(md5)
	 */
	public static String encrypt(String source) {
		// This is the same digest as SignUtil.hash, so a failure, including null input, gives an
		// empty string instead of throwing.
		return SignUtil.hash(source);
	}
}
