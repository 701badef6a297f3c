// Stand-in for the YouLong (ylwl) super SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.ylwl.supersdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ylwl.supersdk.callback.YLAuthCallBack;
import com.ylwl.supersdk.callback.YLExitCallBack;
import com.ylwl.supersdk.callback.YLLoginCallBack;
import com.ylwl.supersdk.callback.YLLogoutCallBack;
import com.ylwl.supersdk.callback.YLPayCallBack;
import com.ylwl.supersdk.model.params.PayParams;
import com.ylwl.supersdk.model.params.UserInfo;

import java.util.HashMap;

import standin.PaySwitch;

public class YLSuperSDK {
    private static YLLogoutCallBack logout;

    public static void appAttachBaseContext(Context base) {}
    public static void appOnCreate(Application application) {}
    public static void onCreate(Activity activity) {}

    public static void auth(Activity activity, HashMap<String, String> params, YLAuthCallBack callBack) {
        callBack.onAuthSuccess();
    }

    public static void registerLogoutCallBack(YLLogoutCallBack callBack) {
        logout = callBack;
    }

    public static void login(Activity activity, YLLoginCallBack callBack) {
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        callBack.onLoginSuccess(new UserInfo(id, id));
    }

    /**
     * Answers at once, with no pay screen; onPayFailed and onPayChecking are never called here.
     */
    public static void pay(Activity activity, PayParams params, YLPayCallBack callBack) {
        if (PaySwitch.isPaid()) callBack.onPaySuccess();
        else callBack.onPayCancel();
    }

    public static void exit(Activity activity, YLExitCallBack callBack) {
        callBack.onExit();
    }

    public static void logoutAccount() {
        if (logout != null) logout.onLogout();
    }

    public static void setUserGameRole(Activity activity, String roleName, String serverName, String nickName, String roleId, int level) {}
    public static void onDestroy(Activity activity) {}
    public static void onStart(Activity activity) {}
    public static void onRestart(Activity activity) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onStop(Activity activity) {}
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    public static void onNewIntent(Activity activity, Intent intent) {}
}
