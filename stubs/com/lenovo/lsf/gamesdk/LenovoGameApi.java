// Stand-in for the Lenovo game SDK: plain account token, unpaid unless standin.PaySwitch says paid.
package com.lenovo.lsf.gamesdk;

import android.app.Activity;

import standin.PaySwitch;

public class LenovoGameApi {
    private static String appId = "";

    public static void doInit(Activity activity, String id) {
        appId = id;
    }

    public static void doAutoLogin(Activity activity, IAuthResult result) {
        String account = appId + Integer.toHexString(activity.getPackageName().hashCode());
        result.onFinished(true, account + "_" + Long.toHexString(System.currentTimeMillis()));
    }

    public static void doPay(Activity activity, String appKey, GamePayRequest request, IPayResult result) {
        int code = PaySwitch.isPaid() ? 1001 : 1003;
        String info = "exorderno=" + request.get("exorderno") + "&price=" + request.get("price") + "&result=" + code;
        result.onPayResult(code, Integer.toHexString((info + appKey).hashCode()), info);
    }

    public static void doQuit(Activity activity, IAuthResult result) {
        result.onFinished(true, "");
    }
}
