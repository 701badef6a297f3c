// Stand-in for the Sogou game center SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.sogou.gamecenter.sdk;

import android.app.Activity;

import com.sogou.gamecenter.sdk.bean.SogouGameConfig;
import com.sogou.gamecenter.sdk.bean.UserInfo;
import com.sogou.gamecenter.sdk.listener.InitCallbackListener;
import com.sogou.gamecenter.sdk.listener.LoginCallbackListener;
import com.sogou.gamecenter.sdk.listener.OnExitListener;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;
import com.sogou.gamecenter.sdk.listener.SwitchUserListener;
import com.sogou.gamecenter.sdk.views.FloatMenu;

import java.util.Map;

import standin.PaySwitch;

public class SogouGamePlatform {
    private static final SogouGamePlatform INSTANCE = new SogouGamePlatform();

    public static SogouGamePlatform getInstance() { return INSTANCE; }

    public void prepare(Activity activity, SogouGameConfig config) {}
    public void openLogInfo() {}

    public void init(Activity activity, InitCallbackListener listener) {
        listener.initSuccess();
    }

    public void login(Activity activity, LoginCallbackListener listener) {
        listener.loginSuccess(0, new UserInfo(activity.getPackageName().hashCode() & 0xffffffffL));
    }

    public FloatMenu createFloatMenu(Activity activity, boolean show) { return new FloatMenu(); }

    public void pay(Activity activity, Map<String, Object> order, PayCallbackListener listener) {
        if (PaySwitch.isPaid()) listener.paySuccess("", "");
        else listener.payFail(-1, "", "");
    }

    public void exit(OnExitListener listener) {
        listener.onCompleted();
    }

    public void switchUser(Activity activity, SwitchUserListener listener) {
        listener.switchSuccess(0, new UserInfo(activity.getPackageName().hashCode() & 0xffffffffL));
    }

    public void onTerminate() {}
}
