// Stand-in for the 11wan (splus) channel SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import standin.PaySwitch;

public class PayManager {
    private static final PayManager INSTANCE = new PayManager();
    private String gameId = "";
    private UserAccount account;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, int appId, String appKey, InitCallBack callBack, boolean debug, int orientation) {
        gameId = String.valueOf(appId);
        callBack.initSuccess(0, new JSONObject());
    }

    public SdkChanelInfo getSdkChanelInfo() {
        return null;
    }

    public void login(Activity activity, LoginCallBack callBack) {
        answer(activity, callBack, false);
    }

    public void switchAccountSDK(Activity activity, LoginCallBack callBack) {
        answer(activity, callBack, true);
    }

    private void answer(Activity activity, LoginCallBack callBack, boolean switched) {
        String uid = gameId + Integer.toHexString(activity.getPackageName().hashCode());
        account = new UserAccount(uid, gameId, switched);
        callBack.loginSuccess(account);
    }

    public void rechargeByQuota(Activity activity, RechargeBean bean, RechargeCallBack callBack) {
        if (PaySwitch.isPaid()) callBack.rechargeSuccess(account);
        else callBack.rechargeFaile(1003, "cancel");
    }

    public FunctionManager getFuctionManager() {
        return new FunctionManager();
    }

    public static class FunctionManager {
        public boolean isExitGame() {
            return true;
        }
    }

    public void onCreate(Activity activity) {}
    public void creatFloatButton(Activity activity, boolean show, int place, float y) {}
    public void dismissFloatButton(Activity activity) {}
    public void exitSDK() {}
    public void onDestroy(Activity activity) {}
    public void sendGameStatics(Activity activity, String type, String serverId, String gameUid, String serverName,
            String roleId, String roleName, String roleLevel, String vipLevel, String userMoney, String power, String reserved) {}
    public void onResume(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onStop(Activity activity) {}
    public void onRestart(Activity activity) {}
    public void onStart(Activity activity) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onNewIntent(Intent intent) {}
}
