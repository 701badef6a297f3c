// Stand-in for the KYYX (OkFramework) channel SDK: plain account; payment has no result callback.
package com.OkFramework.common;

import android.app.Activity;
import android.content.Intent;

public class Lgame {
    private static String gameId = "";
    private static UserApiListenerInfo userListener;

    public static void init(Activity activity, String id, String appKey, InitListener listener) {
        gameId = id;
        listener.initSuccess("init");
    }

    public static void login(Activity activity, LoginListener listener) {
        String code = gameId + Integer.toHexString(activity.getPackageName().hashCode());
        listener.loginSuccess(new LoginMessageInfo(code, code, Integer.toHexString((code + gameId).hashCode())));
    }

    public static void logout(Activity activity) {
        if (userListener != null) userListener.onLogout(null);
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    public static void exit(Activity activity, ExitListener listener) {
        listener.ExitSuccess("exit");
    }

    public static void onCreate(Activity activity) {}
    public static void setWelcome(boolean welcome) {}
    public static void payment(Activity activity, PaymentInfo info) {}
    public static void setExtraData(Activity activity, ExtraDataInfo info) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onStart(Activity activity) {}
    public static void onRestart(Activity activity) {}
    public static void onStop(Activity activity) {}
    public static void onDestroy(Activity activity) {}
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    public static void onNewIntent(Intent intent) {}
}
