// Stand-in for the 37 (sqwan) SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.sqwan.msdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sqwan.msdk.api.SQResultListener;

import java.util.HashMap;

import standin.PaySwitch;

public class SQwanCore {
    private static final SQwanCore INSTANCE = new SQwanCore();
    private String appKey;

    public static SQwanCore getInstance() { return INSTANCE; }

    public void init(Activity activity, String appKey, SQResultListener listener) {
        this.appKey = appKey;
        listener.onSuccess(new Bundle());
    }

    public void setSwitchAccountListener(SQResultListener listener) {}

    public void login(Activity activity, SQResultListener listener) {
        Bundle account = new Bundle();
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        account.putString("pid", id);
        account.putString("gid", appKey);
        account.putString("token", id);
        listener.onSuccess(account);
    }

    public void changeAccount(Activity activity, SQResultListener listener) {
        login(activity, listener);
    }

    public void pay(Activity activity, String orderId, String name, String desc, String serverId, String serverName, String ext,
                    String roleId, String roleName, int roleLevel, int price, int rate, SQResultListener listener) {
        if (PaySwitch.isPaid()) listener.onSuccess(new Bundle());
        else listener.onFailture(-1, "cancelled");
    }

    public void logout(Activity activity, SQResultListener listener) {
        listener.onSuccess(new Bundle());
    }

    public void submitRoleInfo(HashMap<String, String> info) {}
    public void creatRole(Activity activity, String serverId) {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onNewIntent(Intent intent) {}
    public void onDestroy() {}
}
