// Stand-in for the Mango TV (HunanTV) SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.hunantv.imgo.activity.sdk;

import android.app.Activity;

import com.hunantv.imgo.activity.sdk.bean.OrderInfo;
import com.hunantv.imgo.activity.sdk.bean.PaymentInfo;
import com.hunantv.imgo.activity.sdk.bean.UserInfo;
import com.hunantv.imgo.activity.sdk.interfac.LoginCallBack;
import com.hunantv.imgo.activity.sdk.interfac.LogoutCallBack;
import com.hunantv.imgo.activity.sdk.interfac.PayCallBack;

import standin.PaySwitch;

public class HunanTVSDK {
    private static final HunanTVSDK INSTANCE = new HunanTVSDK();

    public static HunanTVSDK getInstance() { return INSTANCE; }

    public void init(Activity activity, String appId, String appKey) {}

    public void login(Activity activity, LoginCallBack callBack) {
        callBack.loginSuccess(new UserInfo(Integer.toHexString(activity.getPackageName().hashCode())));
    }

    public void pay(Activity activity, PaymentInfo info, PayCallBack callBack) {
        if (PaySwitch.isPaid()) callBack.paySuccess(new OrderInfo());
        else callBack.cancel();
    }

    public void switchAccount(Activity activity) {}

    public void logout(Activity activity, LogoutCallBack callBack) {
        callBack.logoutSuccess();
    }

    public void onResume(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onDestory(Activity activity) {}
}
