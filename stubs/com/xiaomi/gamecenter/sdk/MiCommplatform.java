// Stand-in for the Xiaomi game center SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import standin.PaySwitch;

public class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static String appId = "";

    public static void Init(Application application, MiAppInfo info) {
        appId = info.getAppId();
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        long uid = (appId + activity.getPackageName()).hashCode() & 0xffffffffL;
        listener.finishLoginProcess(0, new MiAccountInfo(uid, Long.toHexString(uid * 31 + System.currentTimeMillis())));
    }

    /**
     * Calls back at once; the Xiaomi SDK first shows its pay screen.
     */
    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        listener.finishPayProcess(PaySwitch.isPaid() ? 0 : -18004);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }

    public boolean canOpenEntrancePage() {
        return false;
    }
}
