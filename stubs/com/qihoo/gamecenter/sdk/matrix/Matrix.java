// Stand-in for the 360 (qihoo) game center SDK: answers each function code with a plain reply,
// login with a token derived from the package, pay unpaid unless standin.PaySwitch says paid.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

import standin.PaySwitch;

public class Matrix {
    public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callBack, boolean debug) {
        callBack.execute(activity, 2091, "");
    }

    public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
        String token = Integer.toHexString(activity.getPackageName().hashCode()) + Long.toHexString(System.currentTimeMillis() / 1000);
        switch (intent.getIntExtra("function_code", 0)) {
            case 257:
            case 258:
                callback.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\",\"expires_in\":\"36000\"}}");
                break;
            case 1025:
                callback.onFinished("{\"error_code\":" + (PaySwitch.isPaid() ? 0 : -1) + "}");
                break;
            case 2050:
                callback.onFinished("{\"which\":2,\"label\":\"exit\"}");
                break;
            case 2052:
                callback.onFinished("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":0}]}}");
                break;
            default:
                callback.onFinished("{\"error_code\":0}");
        }
    }

    public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
        execute(activity, intent, callback);
    }

    public static void statEventInfo(Activity activity, HashMap<String, Object> info) {}
    public static void initInApplication(Application application) {}
    public static void destroy(Activity activity) {}
    public static void onStart(Activity activity) {}
    public static void onRestart(Activity activity) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onStop(Activity activity) {}
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    public static void onNewIntent(Activity activity, Intent intent) {}
}
