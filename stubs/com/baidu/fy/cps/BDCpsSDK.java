// Stand-in for the Baidu CPS promotion SDK (com.baidu.fy.cps): tagging calls do nothing; the tag id is
// derived from the app id given at init.
package com.baidu.fy.cps;

import android.app.Activity;

public class BDCpsSDK {
    private static BDCpsSettings settings;

    public static void initSdk(Activity activity, BDCpsSettings cpsSettings) {
        settings = cpsSettings;
    }

    public static String getTagID(Activity activity) {
        return settings == null ? "" : "tag_" + settings.appId;
    }

    public static void cpsPromotion(Activity activity, ICallback<Void> callback) {
        callback.onCallback(0, "success", null);
    }

    public static void loginTag(Activity activity, AccountInfo accountInfo) {
    }

    public static void createOrderTag(Activity activity, String uid, OrderInfo orderInfo) {
    }

    public static void paySuccessTag(Activity activity, String uid, OrderInfo orderInfo) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
