/*
 * Produces a SHA1withRSA signature of a string with a PKCS#8 RSA private key and returns it as
 * text, or null on any failure.
 */
package cn.dalvotor.commonsdk.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名工具
 *
 */
public class RsaSigner {

    /**
     * 用RSA算法对给定内容进行签名
     * @param signContent 要签名的内容
     * @param privateKey 签名密钥
     * @return String
     */
    public static String sign(String signContent, String privateKey) {
        String signedContent = null;
        try {
            // 将编码后的私钥转换成PrivateKey对象
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(cn.dalvotor.control.util.CodecUtils.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            // 用私钥为内容签名
            Signature signet = Signature.getInstance("SHA1WithRSA");
            signet.initSign(priKey);
            // The content is signed as UTF-8 bytes, so a verifier must use the same encoding.
            signet.update(signContent.getBytes("utf-8"));
            byte[] signed = signet.sign();
            signedContent = cn.dalvotor.control.util.CodecUtils.encode(signed);
            return signedContent;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
