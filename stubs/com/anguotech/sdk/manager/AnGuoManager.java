// Stand-in for the AnGuo (KuaiYong) SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.anguotech.sdk.manager;

import android.app.Activity;

import com.anguotech.sdk.bean.PayInfo;
import com.anguotech.sdk.bean.UserInfoLogin;
import com.anguotech.sdk.interfaces.InitCallBack;
import com.anguotech.sdk.interfaces.LoginCallBack;
import com.anguotech.sdk.interfaces.PayCallBack;

import standin.PaySwitch;

public class AnGuoManager {
    private static final AnGuoManager INSTANCE = new AnGuoManager();
    private Activity activity;
    private LoginCallBack login;

    public static AnGuoManager Instance() { return INSTANCE; }

    public void Init(Activity activity, String appKey, InitCallBack callBack) {
        this.activity = activity;
        callBack.onSuccess("");
    }

    public void Login(LoginCallBack callBack) {
        login = callBack;
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        callBack.onLoginSuccess(new UserInfoLogin(id, id, id));
    }

    public void Pay(PayInfo info, PayCallBack callBack) {
        if (PaySwitch.isPaid()) callBack.onSuccess("");
        else callBack.onCancel();
    }

    public void isShowBobble(Activity activity, boolean show) {}

    public void Logout() {
        if (login != null) login.onLogoutSuccess("");
    }
}
