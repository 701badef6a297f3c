// Stand-in for the Anfeng pay SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.anfeng.pay;

import android.app.Activity;

import com.anfeng.pay.entity.CPInfo;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.LoginCallback;
import com.anfeng.pay.inter.LogoutCallback;
import com.anfeng.pay.inter.PayCallback;

import standin.PaySwitch;

public class AnFengPaySDK {
    private static final AnFengPaySDK INSTANCE = new AnFengPaySDK();

    public static AnFengPaySDK getInstance() { return INSTANCE; }

    public void checkGameUpdate(Activity activity) {}
    public void init(Activity activity, CPInfo info) {}

    public void anfanLogin(Activity activity, LoginCallback callback) {
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        callback.onLoginSuccess(id, id, id);
    }

    public void addFloatBall(Activity activity) {}

    public void anFanPay(Activity activity, OrderInfo order, String notifyUrl, PayCallback callback) {
        if (PaySwitch.isPaid()) callback.onPaySuccess("");
        else callback.onPayCancel();
    }

    public void anfanLogout(Activity activity, LogoutCallback callback) {
        callback.onLogout();
    }

    public void setRoleData(Activity activity, String roleId, String roleName, String roleLevel, String serverId, String serverName) {}
}
