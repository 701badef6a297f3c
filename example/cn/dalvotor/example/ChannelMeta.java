package cn.dalvotor.example;

import android.os.Bundle;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.util.Base64;

/**
 * The meta-data a game's manifest carries when it is built for one channel: the channel's own keys, read by that
 * channel's implementation (plain values; a value of digits is an int, as the manifest stores it). Only the keys of
 * the chosen channel are put, as in a real channel build, since several shared lookups take the first key present.
 */
public final class ChannelMeta {

    /**
     * Each row holds a channel id as decimal text, then "key=value" entries. Channels 11, 19 and
     * 25 all use MI_AppID and MI_Appkey, which is why only the chosen row is ever put.
     */
    private static final String[][] KEYS = {
            {"5", "ANFAN_VID=3001"},
            {"8", "HUAWEI_UID=hw_uid_demo", "HUAWEI_CPID=hw_cpid_demo", "HUAWEI_RSA_PRIVATE=hw_rsa_demo", "HUAWEI_BUOY_PRIVATEKEY=hw_buoy_demo"},
            {"11", "MI_AppID=mi_id2001", "MI_Appkey=mikey5201"},
            {"14", "BAIDU_OLD_AppID=1401", "BAIDU_OLD_Appkey=bd_key_demo"},
            {"15", "lenovo.open.appid=lenovo_demo", "lenovo.waresid=1501"},
            {"17", "DALVOTOR_Appkey=" + rsaPrivateKey()},
            {"19", "MI_AppID=anzhiaz_secret_19000000000000", "MI_Appkey=anzhiaz_key_1902"},
            {"22", "DALVOTOR_CPID=vivo_cp_demo"},
            {"25", "MI_AppID=um_id2501", "MI_Appkey=umkey2502"},
            {"38", "DALVOTOR_PAYKEY=coolpad_pay_demo"},
            {"46", "DALVOTOR_GamePrivateKey=lewan_private_demo", "DALVOTOR_GamePublicKey=lewan_public_demo"},
            {"48", "DALVOTOR_MOMO_SCHEME=momo_demo"},
            {"53", "XMWAPPID=xmw_app_demo"},
            {"56", "PID=5601"},
            {"57", "aiqiyi_gameid=5701", "aiqiyi_key=aiqiyi_key_demo"},
            {"73", "DALVOTOR_CPID=jdkj_cp_demo"},
            {"79", "sina_game_appkey=sina_demo7901"},
            {"81", "DALVOTOR_GamePrivateKey=jrtt_secret_demo", "DALVOTOR_GamePublicKey=jrtt_app_demo"},
            {"82", "PacketID=8201", "DALVOTOR_GamePrivateKey=ewan_sign_demo"},
            {"92", "CY_GAMEID=9201"},
            {"94", "dw_appid=9401"},
            {"120", "MZWAPPKEY=mzw_key_demo"},
            {"121", "SAMSUNG_APP_ID=ss_app_demo", "SAMSUNG_APPV_KEY=ss_appv_demo", "SAMSUNG_PLATP_KEY=ss_platp_demo",
                    "SAMSUNG_clientID=ss_client_demo", "SAMSUNG_clientSecret=ss_secret_demo"},
            {"122", "gid=pptv_gid_demo"},
            {"127", "SAMSUNG_APP_ID=ssyx_app_demo", "SAMSUNG_APPV_KEY=ssyx_appv_demo", "SAMSUNG_PLATP_KEY=ssyx_platp_demo",
                    "SAMSUNG_clientID=ssyx_client_demo", "SAMSUNG_clientSecret=ssyx_secret_demo"},
            {"128", "Baiducps_AppID=12801", "Baiducps_Appkey=bdcps_key_demo"},
            {"131", "CHANNEL_ID=13101", "SUN_CHANNEL_ID=13102", "GAME_ID=13103", "LD_APPSERCET=ld_secret_demo"},
            {"132", "11WAN_GAMEID=13201", "11WAN_GAMEKEY=w11_key_demo", "11WAN_PAYKEY=w11_pay_demo"},
            {"133", "KYYX_GAMEID=13301", "KYYX_GAMEKEY=kyyx_key_demo"},
    };

    private ChannelMeta() {
    }

    /** A fresh RSA private key, PKCS#8 in Base64, for the channel that signs its orders with DALVOTOR_Appkey. */
    private static String rsaPrivateKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // A new 1024-bit key is made each time this class is initialised, so the
            // DALVOTOR_Appkey value differs from run to run.
            generator.initialize(1024);
            return Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        } catch (GeneralSecurityException e) {
            // Wrapped unchecked because the static KEYS initialiser calls this method and cannot
            // throw a checked exception.
            throw new IllegalStateException(e);
        }
    }

    /** Puts the keys of channel id into the application's meta-data. */
    public static void put(Bundle metaData, int id) {
        for (String[] row : KEYS) {
            // The id is compared as decimal text, so 5 matches row "5". Every matching row is
            // applied, and with distinct ids that is at most one.
            if (row[0].equals("" + id)) {
                for (int i = 1; i < row.length; i++) {
                    // The split is at the first '=' only, so a Base64 value ending in "==" keeps
                    // its padding.
                    String key = row[i].substring(0, row[i].indexOf('=')), value = row[i].substring(key.length() + 1);
                    // A value of digits only, such as "ANFAN_VID=3001", becomes putInt(3001).
                    // Digits above 2147483647 would make parseInt throw NumberFormatException.
                    if (value.matches("\\d+")) {
                        metaData.putInt(key, Integer.parseInt(value));
                    } else {
                        metaData.putString(key, value);
                    }
                }
            }
        }
    }
}
