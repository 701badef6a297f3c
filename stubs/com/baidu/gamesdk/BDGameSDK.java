// Stand-in for the Baidu (duoku) game SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;

import com.baidu.platformsdk.PayOrderInfo;

import standin.PaySwitch;

public class BDGameSDK {
    private static String appId = "";
    private static String uid;

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        appId = String.valueOf(setting.appId);
        response.onResponse(0, "init success", null);
    }

    public static void login(Activity activity, IResponse<Void> response) {
        uid = appId + Integer.toHexString(activity.getPackageName().hashCode());
        response.onResponse(0, "login success", null);
    }

    public static String getLoginUid() {
        return uid;
    }

    public static String getLoginAccessToken() {
        return uid == null ? null : Integer.toHexString((uid + appId).hashCode());
    }

    public static void logout() {
        uid = null;
    }

    public static void pay(Activity activity, PayOrderInfo info, String extra, IResponse<PayOrderInfo> response) {
        if (PaySwitch.isPaid()) response.onResponse(0, "paid", info);
        else response.onResponse(-30, "cancelled", info);
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }

    public static void oldDKSdkSetting(String appId, String appKey) {}
    public static void initApplication(Application application) {}
    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> response) {}
    public static void setSessionInvalidListener(IResponse<Void> response) {}
    public static void getAnnouncementInfo(Activity activity) {}
    public static void showFloatView(Activity activity) {}
    public static void closeFloatView(Activity activity) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
}
