// Stand-in for the Toutiao (ss) game SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.ss.android.game.sdk;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.login.sdk.LogoutCallback;
import com.ss.android.login.sdk.StatusCallback;
import com.ss.android.sdk.pay.PayRequestData;
import com.ss.android.sdk.pay.SSPayCallback;

import standin.PaySwitch;

public class SsGameApi {
    public static void init(Activity activity, String clientKey, String appId, String appSecret) {}

    public static void tryLogin(Activity activity, int type, StatusCallback callback) {
        long uid = activity.getPackageName().hashCode() & 0xffffffffL;
        callback.onSuccess(Long.toHexString(uid), uid);
    }

    /** 0 paid, -1 not paid. */
    public static void tryPay(Activity activity, PayRequestData data, SSPayCallback callback) {
        callback.onPayResult(PaySwitch.isPaid() ? 0 : -1, "");
    }

    public static void tryLogout(LogoutCallback callback, boolean updateSessionKey) {
        callback.onSuccess(updateSessionKey);
    }

    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
