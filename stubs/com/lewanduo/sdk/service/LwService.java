// Stand-in for the LeWan (lewanduo) channel SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.lewanduo.sdk.service;

import android.app.Activity;

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.view.LoginView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.TreeMap;

import standin.PaySwitch;

public class LwService {
    private static final LwService INSTANCE = new LwService();
    private String userId = "";

    public static LwService getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, HashMap params) {
        userId = params.get("app_id") + Integer.toHexString(activity.getPackageName().hashCode());
    }

    public void goToLogin(LoginView.LoginStateInfo listener) {
        try {
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            JSONObject jo = new JSONObject().put("code", userId).put("userId", userId).put("userName", userId)
                    .put("registTime", time).put("password", Integer.toHexString(userId.hashCode()))
                    .put("token", Integer.toHexString((userId + time).hashCode())).put("channelId", "");
            listener.onLoginSuccess(jo.toString());
        } catch (Exception e) {
            listener.onLoginFailed(e.toString());
        }
    }

    public void goToYBALPay(HashMap params, ILewanPayCallBack callBack) {
        TreeMap<String, String> result = new TreeMap<String, String>();
        result.put("gameOrderId", String.valueOf(params.get("gameOrderId")));
        if (PaySwitch.isPaid()) callBack.onPaySuccess(result);
        else callBack.onCancel();
    }

    public void goInServer(HashMap params) {}
    public void userRoleInfo(HashMap params) {}
}
