// Stand-in for the ShouMeng (sdklm) SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.sdklm.shoumeng.sdk.game;

import android.app.Activity;
import android.content.Context;

import com.sdklm.entity.CallbackInfo;
import com.sdklm.entity.GameRoleInfo;
import com.sdklm.entity.SDKInitInfo;
import com.sdklm.entity.SDKLoginInfo;
import com.sdklm.entity.SDKPaymentInfo;
import com.sdklm.listener.OnSDKListener;

import standin.PaySwitch;

public class ShouMengSDKManager {
    private static final ShouMengSDKManager INSTANCE = new ShouMengSDKManager();
    private Context context;
    private OnSDKListener listener;

    public static ShouMengSDKManager getInstance(Context context) {
        INSTANCE.context = context;
        return INSTANCE;
    }

    public void sdkInit(SDKInitInfo info) {
        listener = info.sdkListener;
        listener.onInit(0);
    }

    public void sdkLogin(SDKLoginInfo info) {
        String id = Integer.toHexString(context.getPackageName().hashCode());
        listener.onLogin(new CallbackInfo(id, id, id), 0);
    }

    /** 0 paid, 402 cancelled. */
    public void sdkPay(SDKPaymentInfo info) {
        listener.onPay(PaySwitch.isPaid() ? 0 : 402);
    }

    /** 0 quits the game. */
    public void exit() {
        listener.onExit(0);
    }

    public void sdkLogout() {
        listener.onLogout(0);
    }

    public void sdkFloat(boolean show) {}
    public void onSdkResume(Activity activity) {}
    public void onSdkPause(Activity activity) {}
    public void sdkDestroy() {}
    public void sdkRoleInfo(GameRoleInfo info) {}
}
