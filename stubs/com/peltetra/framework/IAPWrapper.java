// Stand-in for the host framework's IAPWrapper: results go to the host's Wrapper hook; the host
// order answers locally with an id from a counter (no server).
package com.peltetra.framework;

import android.content.Context;

import com.peltetra.Util.SdkHttpListener;

import org.json.JSONObject;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

public class IAPWrapper {
    private static final AtomicInteger orders = new AtomicInteger();

    public static void onPayResult(InterfaceIAP plugin, int code, String msg) {
        Wrapper.notifyResult(plugin, code, msg);
    }

    public static Hashtable<String, String> formatPayRequestData(String amount, String roleId, String serverId, String userId,
            String productId, String productName, String price, String coinName, String count, String ext) {
        Hashtable<String, String> data = new Hashtable<String, String>();
        String[] keys = {"amount", "role_id", "server_id", "user_id", "product_id", "product_name", "price", "coin_name", "count", "ext"};
        String[] values = {amount, roleId, serverId, userId, productId, productName, price, coinName, count, ext};
        for (int i = 0; i < keys.length; i++) {
            if (values[i] != null) data.put(keys[i], values[i]);
        }
        return data;
    }

    public static void getPayOrderId(Context context, Hashtable<String, String> params, SdkHttpListener listener) {
        try {
            String orderId = params.get("user_id") + "_" + orders.incrementAndGet();
            JSONObject data = new JSONObject().put("order_id", orderId);
            listener.onResponse(new JSONObject().put("status", "ok").put("data", data).toString());
        } catch (Exception e) {
            listener.onError();
        }
    }

    public static GetOrderIdCallbackDataInfo handlerGetOrderIdDataFromServer(String json, IPayCallback callback) {
        try {
            JSONObject reply = new JSONObject(json);
            if (!"ok".equals(reply.optString("status"))) return null;
            GetOrderIdCallbackDataInfo info = new GetOrderIdCallbackDataInfo();
            info.orderId = reply.getJSONObject("data").optString("order_id");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
