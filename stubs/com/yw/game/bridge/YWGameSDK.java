// Stand-in for the YueWen (yw game) channel SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.yw.game.bridge;

import android.app.Activity;
import android.webkit.ValueCallback;

import standin.PaySwitch;

public class YWGameSDK {
    private static String accountId = "";

    public static void initSDK(Activity activity, String appId, IInitCallback callback) {
        accountId = appId + Integer.toHexString(activity.getPackageName().hashCode());
        callback.initCompleted(true);
    }

    public static void login(YWGameLoginCallback callback) {
        callback.loginResultCallBack(accountId);
    }

    public static void logout(YWGameLogoutCallback callback) {
        callback.logoutSuccessed();
    }

    /**
     * Answers at once, with no pay screen shown.
     */
    public static void charge(String type, int amount, String productId, String productName, String orderId, YWGameOnlineChargeCallback callback) {
        callback.rechargeCallBack(PaySwitch.isPaid() ? 1 : -1);
    }

    public static void setServerId(String serverId, String userId) {}
    public static void onResume() {}
    public static void onPause() {}
    public static void onDestroy() {}
    public static void getUpdateUrl(Activity activity, String appId, ValueCallback<String> callback) {}
}
