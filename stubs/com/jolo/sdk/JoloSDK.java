// Stand-in for the HTC (jolo) channel SDK: logoff opens the account step and answers the account
// listener with a plain account; pay answers unpaid unless standin.PaySwitch says paid.
package com.jolo.sdk;

import android.app.Activity;
import android.content.Intent;

import com.jolo.account.Jolo;
import com.jolo.jolopay.JoloPay;

import standin.PaySwitch;

public class JoloSDK {
    private static String appId = "";
    private static Jolo.onAccountResult account;
    private static JoloPay.onPayResult pay;

    public static void initJoloSDK(Activity activity, String id) {
        appId = id;
    }

    public static void initCallBack(Jolo.onAccountResult accountResult, JoloPay.onPayResult payResult) {
        account = accountResult;
        pay = payResult;
    }

    public static void logoff(Activity activity) {
        String userId = appId + Integer.toHexString(activity.getPackageName().hashCode());
        String session = Integer.toHexString((userId + System.currentTimeMillis()).hashCode());
        Intent extra = new Intent()
                .putExtra("user_name", userId)
                .putExtra("user_id", userId)
                .putExtra("user_session", session)
                .putExtra("game_signature", Integer.toHexString((session + appId).hashCode()))
                .putExtra("signature_string", userId + "&" + session);
        if (account != null) account.onAccount(Activity.RESULT_OK, extra);
    }

    public static void startPay(Activity activity, String order, String sign) {
        if (pay == null) return;
        if (PaySwitch.isPaid()) pay.onPay(Activity.RESULT_OK, new Intent().putExtra("pay_resp_order", order).putExtra("pay_resp_sign", sign));
        else pay.onPay(Activity.RESULT_CANCELED, null);
    }

    public static void releaseJoloSDK() {
    }
}
