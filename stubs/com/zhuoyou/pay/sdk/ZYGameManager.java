// Stand-in for the KuBi (zhuoyou) channel SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.zhuoyou.pay.sdk;

import android.app.Activity;
import android.app.Application;

import com.zhuoyou.pay.sdk.account.UserInfo;
import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYLoginListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

import standin.PaySwitch;

public class ZYGameManager {
    public static void login(Activity activity, ZYLoginListener listener, int orientation) {
        listener.login();
    }

    public static void init(Activity activity, ZYInitListener listener) {
        long openId = activity.getPackageName().hashCode() & 0xffffffffL;
        listener.iniSuccess(new UserInfo(openId, Long.toHexString(openId * 31 + System.currentTimeMillis() / 1000)));
    }

    /**
     * Answers at once, with no pay screen shown.
     */
    public static void pay(PayParams params, Activity activity, ZYRechargeListener listener) {
        if (PaySwitch.isPaid()) listener.success(params, "success");
        else listener.fail(params, "cancel");
    }

    public static void initSDK(Application application) {}
    public static void onDestroy(Activity activity) {}
    public static void onConfigurationChanged(Activity activity) {}
}
