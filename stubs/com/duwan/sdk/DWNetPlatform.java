// Stand-in for the DuWan SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.duwan.sdk;

import android.app.Activity;

import com.duwan.sdk.callback.DWCallback;

import standin.PaySwitch;

public class DWNetPlatform {
    private static final DWNetPlatform INSTANCE = new DWNetPlatform();

    public static DWNetPlatform getInstance() { return INSTANCE; }

    /** 1 is success. */
    public void init(Activity activity, DWCallback callback) {
        callback.onResult(1, "");
    }

    public void setDebug(boolean debug) {}

    /** 5 is a login, with account_id and token as JSON text. */
    public void login(Activity activity, DWCallback callback) {
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        callback.onResult(5, "{\"account_id\":\"" + id + "\",\"token\":\"" + id + "\"}");
    }

    /** 1 paid, -1 not paid. */
    public void pay(Activity activity, Order order, DWCallback callback) {
        callback.onResult(PaySwitch.isPaid() ? 1 : -1, "");
    }

    public void logout() {}
}
