package cn.dalvotor.commonsdk.util;

/**
 * 图片地址转缓存文件名
 */
public class a {

	public static String a(String url) {
		return SignUtil.hash(url);
	}
}
