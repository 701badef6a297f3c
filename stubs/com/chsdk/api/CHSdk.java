// Stand-in for the CaoHua (chsdk) channel SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.chsdk.api;

import android.app.Activity;
import android.content.Intent;

import standin.PaySwitch;

public class CHSdk {
    public static void init(Activity activity, int orientation, InitCallBack callBack) {
        callBack.initFinished(true);
    }

    public static void login(Activity activity, LoginCallBack callBack, boolean auto) {
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        callBack.success(id, id, Integer.toHexString((id + System.currentTimeMillis()).hashCode()));
    }

    public static void switchAccount(Activity activity, SwitchAccountCallBack callBack) {
        callBack.finish();
    }

    public static void onlinePay(Activity activity, String orderId, int amount, int chargeMount, String productName,
            String callBackInfo, PayCallBack callBack) {
        if (PaySwitch.isPaid()) callBack.success("paid");
        else callBack.failed("cancelled");
    }

    public static void handleBackAction(Activity activity, ExitCallBack callBack) {
        callBack.exit();
    }

    public static void enterGame(Activity activity, String serverId, String serverName, String roleId, String roleName,
            int level, EnterGameCallBack callBack) {
        callBack.success();
    }

    public static void updateLevel(String roleName, int level, UpdateRoleCallBack callBack) {
        callBack.success();
    }

    public static void handleCHPayStatus(Activity activity, Intent data, int requestCode, int resultCode) {
    }
}
