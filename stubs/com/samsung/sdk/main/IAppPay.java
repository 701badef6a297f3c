// Stand-in for the Samsung (iAppPay) SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.samsung.sdk.main;

import android.app.Activity;

import com.samsung.interfaces.callback.ILoginResultCallback;
import com.samsung.interfaces.callback.IPayResultCallback;

import java.util.HashMap;

import standin.PaySwitch;

public class IAppPay {
    public static void init(Activity activity, int orientation, String appId, String acid, String clientId, String clientSecret) {}

    /** 0 paid, -1 not paid. */
    public static void startPay(Activity activity, String transdata, IPayResultCallback callback) {
        callback.onPayResult(PaySwitch.isPaid() ? 0 : -1, transdata, "");
    }

    public static void startLogin(Activity activity, String params, ILoginResultCallback callback) {
        callback.onSuccess(Integer.toHexString(activity.getPackageName().hashCode()), new HashMap<String, String>());
    }
}
