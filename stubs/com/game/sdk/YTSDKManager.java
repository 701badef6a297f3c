// Stand-in for the AiYueWan (YT) channel SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.game.sdk;

import android.app.Activity;

import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

import standin.PaySwitch;

public class YTSDKManager {
    private static YTSDKManager instance;

    public static YTSDKManager getInstance(Activity activity) {
        if (instance == null) instance = new YTSDKManager();
        return instance;
    }

    public void showLogin(Activity activity, boolean autoLogin, OnLoginListener listener) {
        LogincallBack back = new LogincallBack();
        back.username = Integer.toHexString(activity.getPackageName().hashCode());
        back.logintime = String.valueOf(System.currentTimeMillis() / 1000);
        back.sign = Integer.toHexString((back.username + back.logintime).hashCode());
        listener.loginSuccess(back);
    }

    public void showPay(Activity activity, String roleId, String amount, String serverId, String productName,
            String remark, String callBackInfo, OnPaymentListener listener) {
        if (PaySwitch.isPaid()) listener.paymentSuccess(new PaymentCallbackInfo());
        else listener.paymentError(new PaymentErrorMsg());
    }

    public void setIsPortrait(int portrait) {}
    public void showFloatView() {}
    public void removeFloatView() {}
    public void recycle() {}
}
