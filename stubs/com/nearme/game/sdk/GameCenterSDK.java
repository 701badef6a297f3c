// Stand-in for the OPPO (nearme) game center SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.nearme.game.sdk;

import android.app.Activity;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import standin.PaySwitch;

public class GameCenterSDK {
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private static String appSecret = "";
    private String ssoid;

    public static void init(String secret, Activity activity) {
        appSecret = secret;
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        ssoid = Long.toString((appSecret + activity.getPackageName()).hashCode() & 0xffffffffL);
        callback.onSuccess("login success");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (ssoid == null) {
            callback.onFailure("not logged in", -1);
            return;
        }
        String token = Integer.toHexString((ssoid + System.currentTimeMillis()).hashCode());
        callback.onSuccess("{\"token\":\"" + token + "\",\"ssoid\":\"" + ssoid + "\"}");
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        callback.onSuccess("{\"userName\":\"oppo" + ssoid + "\"}");
    }

    public void doPay(Activity activity, PayInfo info, ApiCallback callback) {
        if (PaySwitch.isPaid()) callback.onSuccess("paid");
        else callback.onFailure("cancelled", 1004);
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        callback.onSuccess("0");
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        callback.onSuccess("success");
    }

    public void doGetVIPGrade(ApiCallback callback) {
        callback.onSuccess("0");
    }
}
