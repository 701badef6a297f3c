package cn.dalvotor.commonsdk.util;

/**
 * 加密数据中 ts 随机串的处理
 */
public class TimestampCodec {

	/**
	 * 随机串转为生成密钥用的 md5 串,与上报接口的规则相同
	 */
	public static String decode(String ts) {
		// This must follow the same rule as the report interface, because both sides derive the
		// key from this digest.
		return SignUtil.hash(ts);
	}
}
