// Stand-in for the 4399 operate SDK: plain account, unpaid unless standin.PaySwitch says paid.
package cn.m4399.operate;

import android.app.Activity;

import standin.PaySwitch;

public class OperateCenter {
    private static final OperateCenter INSTANCE = new OperateCenter();
    private OperateCenterConfig config;
    private User user;

    public static OperateCenter getInstance() {
        return INSTANCE;
    }

    public static String getResultMsg(int code) {
        return String.valueOf(code);
    }

    public void setConfig(OperateCenterConfig config) {
        this.config = config;
    }

    public void init(Activity activity, OnInitGloabListener listener) {
        listener.onInitFinished(user != null, user);
    }

    public void login(Activity activity, OnLoginFinishedListener listener) {
        String uid = config.gameKey + Integer.toHexString(activity.getPackageName().hashCode());
        user = new User(uid, Long.toHexString(System.currentTimeMillis()));
        listener.onLoginFinished(true, 0, user);
    }

    public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
        login(activity, listener);
    }

    public void logout() {
        user = null;
    }

    public boolean isLogin() {
        return user != null;
    }

    public void recharge(Activity activity, int amount, String orderId, String productName, OnRechargeFinishedListener listener) {
        listener.onRechargeFinished(PaySwitch.isPaid(), PaySwitch.isPaid() ? 0 : -1, String.valueOf(amount));
    }

    public void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
        listener.onQuitGame(true);
    }

    public void setServer(String serverId) {}
    public void destroy() {}

    public interface OnInitGloabListener {
        void onInitFinished(boolean isLogin, User user);
        void onUserAccountLogout(boolean fromUserCenter, int resultCode);
        void onSwitchUserAccountFinished(boolean fromUserCenter, User user);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean isSuccess, int resultCode, User user);
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean shouldQuit);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean isSuccess, int resultCode, String amount);
    }
}
