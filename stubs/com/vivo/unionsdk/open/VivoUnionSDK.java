// Stand-in for the vivo union SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.PaySwitch;

public class VivoUnionSDK {
    private static VivoAccountCallback account;

    public static void initSdk(Context context, String appId, boolean debug) {
    }

    /** Answers the account callback, which the caller may register after this call. */
    public static void login(final Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                String id = Integer.toHexString(activity.getPackageName().hashCode());
                if (account != null) account.onVivoAccountLogin(id, id, id);
            }
        });
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        account = callback;
    }

    /**
     * Calls back at once; the vivo SDK first shows its own pay screen.
     */
    public static void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        callback.onVivoPayResult("", PaySwitch.isPaid(), PaySwitch.isPaid() ? "0" : "-1");
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        callback.onExitConfirm();
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
    }
}
