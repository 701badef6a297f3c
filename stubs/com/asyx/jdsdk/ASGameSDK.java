// Stand-in for the JDKJ (asyx jdsdk) channel SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.asyx.jdsdk;

import android.app.Activity;

import standin.PaySwitch;

public class ASGameSDK {
    public static void loadGame(Activity activity, LoadingListener listener) {
        listener.loadingFinsh();
    }

    public static void login(String cpId, String gameId, String appKey, Activity activity, LoginResultListener listener) {
        String pid = cpId + gameId + Integer.toHexString(activity.getPackageName().hashCode());
        listener.loginSuccess(pid, Integer.toHexString((pid + System.currentTimeMillis()).hashCode()));
    }

    public static void pay(String cpId, String gameId, String appKey, String playerId, String session, String amount,
            String productName, String gameName, String callBackInfo, String serverName, String extra, Activity activity,
            PayResultListener listener) {
        if (PaySwitch.isPaid()) listener.paySuccess();
        else listener.payFail();
    }

    public static void exitGame(Activity activity, ExitGameListener listener) {
        listener.exitGameSuccess();
    }
}
