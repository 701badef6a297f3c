// Stand-in for the LD (leidian) channel SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;

import standin.PaySwitch;

public class LdSdkManger {
    private static final LdSdkManger INSTANCE = new LdSdkManger();
    private String gameId = "";
    private String uid = "";

    public static LdSdkManger getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, LdInfo info, InitCallBack callBack) {
        gameId = info.gameId;
        callBack.callback(0, "init success");
    }

    public void showLoginView(Activity activity, LoginCallBack callBack) {
        uid = gameId + Integer.toHexString(activity.getPackageName().hashCode());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        callBack.callback(0, uid, timestamp, Integer.toHexString((uid + timestamp).hashCode()), "login success");
    }

    public void showReLoginView(Activity activity, LoginCallBack callBack) {
        showLoginView(activity, callBack);
    }

    public void showChargeView(Activity activity, LdPayInfo info, PayCallback callback) {
        if (PaySwitch.isPaid()) callback.callback(0, uid, info.orderId, info.productId, "pay success");
        else callback.callback(2, uid, info.orderId, info.productId, "pay cancelled");
    }

    public void showExitView(Activity activity, ExitCallBack callBack) {
        callBack.onFinish(0, "exit");
    }

    public void enterGame(Activity activity, LdGameInfo info) {}
    public void showFloatView(Activity activity) {}
    public void hideFlowView(Activity activity) {}
}
