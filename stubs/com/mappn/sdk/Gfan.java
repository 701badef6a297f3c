// Stand-in for the JiFeng (gfan) channel SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.mappn.sdk;

import android.app.Activity;

import com.mappn.sdk.gfanpay.GfanPay;
import com.mappn.sdk.gfanpay.GfanPayResult;
import com.mappn.sdk.init.InitControl;
import com.mappn.sdk.uc.LoginControl;
import com.mappn.sdk.uc.LoginResult;

import standin.PaySwitch;

public class Gfan {
    public static void init(Activity activity, InitControl.Listener listener) {
        listener.onComplete();
    }

    public static void login(Activity activity, LoginControl.Listener listener) {
        String userId = Integer.toHexString(activity.getPackageName().hashCode());
        listener.onComplete(new LoginResult(userId, Integer.toHexString((userId + System.currentTimeMillis()).hashCode())));
    }

    public static void pay(Activity activity, String orderNo, int price, String productName, String desc, String extra,
            GfanPay.Listener listener) {
        listener.onComplete(new GfanPayResult(PaySwitch.isPaid() ? GfanPayResult.StatusCode.Success : GfanPayResult.StatusCode.UserBreak));
    }
}
