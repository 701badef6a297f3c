// Stand-in for the KaoPu super SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.kaopu.supersdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UpLoadData;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;

import java.util.HashMap;

import standin.PaySwitch;

public class KPSuperSDK {
    private static String gameName;
    private static boolean login;
    private static KPLogoutCallBack logout;

    public static void onProxyAttachBaseContext(Context base) {}
    public static void onProxyCreate() {}
    public static void onProxyConfigurationChanged(Configuration config) {}
    public static void onCreate(Activity activity) {}

    public static void auth(Activity activity, HashMap<String, String> params, KPAuthCallBack callBack) {
        gameName = params.get("gameName");
        callBack.onAuthSuccess();
    }

    public static void registerLogoutCallBack(KPLogoutCallBack callBack) {
        logout = callBack;
    }

    public static void login(Activity activity, KPLoginCallBack callBack, String extra) {
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        login = true;
        callBack.onLoginSuccess(new UserInfo(id, id));
    }

    public static boolean isLogin() { return login; }
    public static String getGameName() { return gameName; }

    public static void pay(Activity activity, PayParams params, String extra, KPPayCallBack callBack) {
        if (PaySwitch.isPaid()) callBack.onPaySuccess();
        else callBack.onPayCancel();
    }

    public static void exitGame(KPExitCallBack callBack) {
        callBack.exitSuccess();
    }

    /** Logs out and answers the logout callback with false: no login box of its own is shown. */
    public static void logoutAccount() {
        login = false;
        if (logout != null) logout.onLogout(false);
    }

    public static void setUserGameRole(Activity activity, String roleLevel, String serverName, String roleName, int serverId) {}
    public static void upLoadUserGameData(Activity activity, UpLoadData data, int type) {}
    public static void onDestroy(Activity activity) {}
    public static void onStart(Activity activity) {}
    public static void onRestart(Activity activity) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onStop(Activity activity) {}
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public static void onNewIntent(Intent intent) {}
}
