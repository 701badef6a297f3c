// Stand-in for the iQiyi game SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.iqiyi.sdk.platform;

import android.app.Activity;

import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.listener.PayListener;

import standin.PaySwitch;

public class GamePlatform {
    private static final GamePlatform INSTANCE = new GamePlatform();
    private LoginListener login;
    private PayListener pay;

    public static GamePlatform getInstance() { return INSTANCE; }

    public void initPlatform(Activity activity, String gameId, GamePlatformInitListener listener) {
        listener.onSuccess();
    }

    public void initQQLogin(String qqAppId, String unionAppId, String extra) {}
    public void addLoginListener(LoginListener listener) { login = listener; }
    public void addPaymentListener(PayListener listener) { pay = listener; }
    public void initSliderBar(Activity activity) {}

    /** Answers loginResult with code 1. */
    public void iqiyiUserLogin(Activity activity) {
        GameUser user = new GameUser();
        user.uid = Integer.toHexString(activity.getPackageName().hashCode());
        user.timestamp = System.currentTimeMillis() / 1000;
        user.sign = user.uid;
        if (login != null) login.loginResult(1, user);
    }

    /** 2 paid, -1 not paid. */
    public void iqiyiPayment(Activity activity, int amount, String roleId, String serverId, String extra) {
        if (pay != null) pay.paymentResult(PaySwitch.isPaid() ? 2 : -1);
    }

    public void iqiyiUserLogout(Activity activity) {
        if (login != null) login.exitGame();
    }

    public void iqiyiChangeAccount(Activity activity) {
        if (login != null) login.logout();
        iqiyiUserLogin(activity);
    }

    public void enterGame(Activity activity, String serverId) {}
    public void createRole(Activity activity, String serverId) {}
}
