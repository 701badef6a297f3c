// Stand-in for the QQ5 (SZMY) SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.qq5sdk.api;

import android.app.Activity;
import android.content.Intent;

import standin.PaySwitch;

public class QQ5Sdk {
    private static final QQ5Sdk INSTANCE = new QQ5Sdk();

    public static QQ5Sdk getInstance() { return INSTANCE; }

    public void init(Activity activity, int orientation, String appId, String appKey, boolean debug, SplashDismissCallBack callBack) {
        callBack.onDismiss();
    }

    public void setDebugEnabled(boolean debug) {}
    public void orientationChange(Activity activity) {}

    public void login(Activity activity, LoginCallBack callBack) {
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        callBack.success(id, id, id);
    }

    public void login(Activity activity, LoginCallBack callBack, boolean auto) {
        login(activity, callBack);
    }

    public void onPay(Activity activity, String orderId, String count, String productName, String amount, String extra, PayCallBack callBack) {
        if (PaySwitch.isPaid()) callBack.success("");
        else callBack.cancel();
    }

    public void handleBackAction(Activity activity, ExitCallBack callBack) {
        callBack.exit();
    }

    public void switchAccount(Activity activity, SwitchAccountCallBack callBack) {
        callBack.finish();
    }

    public void enterGame(String serverId, String serverName, String roleId, String roleName, String roleLevel, EnterGameCallBack callBack) {}
    public void updateLevel(String roleName, String roleLevel, UpdateLevelCallBack callBack) {}
    public void handlerActivityResult(int requestCode, int resultCode, Intent data) {}
}
