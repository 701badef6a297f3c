package cn.dalvotor.control.util;

import android.app.Activity;

import cn.dalvotor.control.image.SdkApi;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 把渠道的订单/登录数据通知服务端,在工作线程调用
 */
public class OrderNoticeUtil {

    /**
     * 通知渠道订单
     */
    public static void sendOrderNotice(Activity activity, String channelId, JSONObject res) {
        // A null res throws in toMap; only notifyLogin checks for null.
        SdkApi.getInstance(activity).sendOrderNotice(channelId, toMap(res));
    }

    /**
     * 通知渠道登录数据,没有数据的渠道不通知
     */
    public static void notifyLogin(Activity activity, String channelId, JSONObject dataJson) {
        if (dataJson != null) {
            // Login data is sent through the same order-notice call.
            SdkApi.getInstance(activity).sendOrderNotice(channelId, toMap(dataJson));
        }
    }

    private static HashMap<String, String> toMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every value is flattened to its string form, and nested objects become JSON text.
            map.put(key, json.optString(key));
        }
        return map;
    }
}
