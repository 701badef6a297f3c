package cn.dalvotor.control.reporter.report;

import cn.dalvotor.commonsdk.util.SignUtil;

import java.util.UUID;

/**
 * md5 工具
 * 
 */
public class MD5Provider {

    /**
     * @return 随机串的 md5,每次不同
     */
    public static String getRandomMd5string() {
        // The nanoTime suffix adds a second changing input to the random UUID before hashing.
        return md5string(UUID.randomUUID().toString() + System.nanoTime());
    }

    /**
     * @return 32位小写十六进制 md5
     */
    public static String md5string(String str) {
        return SignUtil.hash(str);
    }
}
