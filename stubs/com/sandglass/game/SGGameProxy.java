// Stand-in for the LinYou (sandglass) channel SDK: plain account through the user listener,
// unpaid unless standin.PaySwitch says paid.
package com.sandglass.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sandglass.game.interf.SGCommonResult;
import com.sandglass.game.interf.SGExitCallbackInf;
import com.sandglass.game.interf.SGPayCallBackInf;
import com.sandglass.game.interf.SGReportDataBackInf;
import com.sandglass.game.interf.SGRoleOptCallBackInf;
import com.sandglass.game.interf.SGUpdateCallBackInf;
import com.sandglass.game.interf.SGUserListenerInf;
import com.sandglass.game.model.SGGameConfig;
import com.sandglass.game.model.SGResult;
import com.sandglass.game.model.UpdateInfo;

import java.util.HashMap;

import standin.PaySwitch;

public class SGGameProxy {
    private static final SGGameProxy INSTANCE = new SGGameProxy();
    private String productId = "";
    private SGUserListenerInf userListener;

    public static SGGameProxy instance() {
        return INSTANCE;
    }

    public void initWithConfig(Activity activity, SGGameConfig config, SGCommonResult result) {
        productId = config.getProductId();
        result.onComplete(new SGResult(true, "init success"), new Bundle());
    }

    public void setUserListener(Activity activity, SGUserListenerInf listener) {
        userListener = listener;
    }

    public void login(Activity activity, Object extra) {
        String uid = productId + Integer.toHexString(activity.getPackageName().hashCode());
        String token = Integer.toHexString((uid + System.currentTimeMillis()).hashCode());
        userListener.onLogin(new SGResult(true, "{\"uid\":\"" + uid + "\",\"token\":\"" + token + "\"}"));
    }

    public void logout(Activity activity, Object extra) {
        userListener.onLogout(new SGResult(true, "logout success"));
    }

    public boolean isSupportChangeAccount(Activity activity, Object extra) {
        return false;
    }

    public void changeAccount(Activity activity, Object extra) {
        logout(activity, extra);
    }

    public void initServer(Activity activity, String serverId, SGCommonResult result) {
        result.onComplete(new SGResult(true, serverId), new Bundle());
    }

    public void payFixed(Activity activity, String productName, String productId, int amount, int count, String callBackInfo, SGPayCallBackInf callBack) {
        callBack.onPay(new SGResult(PaySwitch.isPaid(), PaySwitch.isPaid() ? "paid" : "cancelled"));
    }

    public void payUnFixed(Activity activity, String productName, String productId, int amount, int count, String callBackInfo, SGPayCallBackInf callBack) {
        payFixed(activity, productName, productId, amount, count, callBackInfo, callBack);
    }

    public boolean has3rdExitView(Activity activity) {
        return true;
    }

    public void exit(Activity activity, SGExitCallbackInf callBack) {
        callBack.onExit();
    }

    public void createRole(Activity activity, String roleName, String a, String b, SGRoleOptCallBackInf callBack) {
        callBack.onCreate(new SGResult(true, roleName));
    }

    public void upgradeRole(Activity activity, String roleName, String roleLevel, String a, String b, SGRoleOptCallBackInf callBack) {
        callBack.onUpgrade(new SGResult(true, roleLevel));
    }

    public void reportOptData(Activity activity, String roleName, String roleId, String roleLevel, String type, String a, String b, SGReportDataBackInf callBack) {
        callBack.onCallBack(new SGResult(true, type));
    }

    public void checkVersionUpdate(Activity activity, SGUpdateCallBackInf callBack) {
        callBack.onResult(new UpdateInfo());
    }

    public void applicationInit(Activity activity) {}
    public void onCreate(Activity activity) {}
    public void setUid(String uid) {}
    public void setUName(String name) {}
    public void showFloatMenu(Activity activity) {}
    public void hideFloatMenu(Activity activity) {}
    public void submitExtendData(Activity activity, HashMap data) {}
    public void onStart(Activity activity) {}
    public void onRestart(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onStop(Activity activity) {}
    public void onDestroy(Activity activity) {}
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    public void onNewIntent(Intent intent) {}
}
