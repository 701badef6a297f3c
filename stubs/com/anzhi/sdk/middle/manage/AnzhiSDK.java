// Stand-in for the AnZhi channel SDK: every result goes through GameCallBack; plain account,
// unpaid unless standin.PaySwitch says paid.
package com.anzhi.sdk.middle.manage;

import android.app.Activity;
import android.content.Intent;

import standin.PaySwitch;

public class AnzhiSDK {
    private static final AnzhiSDK INSTANCE = new AnzhiSDK();
    private GameCallBack callBack;
    private String appKey = "";

    public static AnzhiSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appKey, String secret, GameCallBack callBack) {
        this.appKey = appKey;
        this.callBack = callBack;
        callBack.callBack(3, "{}");
    }

    public void login(Activity activity) {
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        String token = Integer.toHexString((appKey + id + System.currentTimeMillis()).hashCode());
        callBack.callBack(0, "{\"code\":200,\"cptoken\":\"" + token + "\",\"deviceId\":\"" + id + "\"}");
    }

    public void pay(String data, String md5) {
        callBack.callBack(2, "{\"payStatus\":" + (PaySwitch.isPaid() ? 1 : 2) + "}");
    }

    public void exitGame(Activity activity) {
        callBack.callBack(4, "{}");
    }

    public void addPop(Activity activity) {}
    public void setPopVisible(Activity activity, boolean visible) {}
    public void subGameInfo(String json) {}
    public void onResumeInvoked() {}
    public void onPauseInvoked() {}
    public void onStartInvoked() {}
    public void onStopInvoked() {}
    public void onDestoryInvoked() {}
    public void onNewIntentInvoked(Intent intent) {}
}
