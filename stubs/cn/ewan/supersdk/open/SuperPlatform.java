// Stand-in for the EWan super SDK: plain account, unpaid unless standin.PaySwitch says paid.
package cn.ewan.supersdk.open;

import android.app.Activity;
import android.content.Intent;

import standin.PaySwitch;

public class SuperPlatform {
    private static final SuperPlatform INSTANCE = new SuperPlatform();

    public static SuperPlatform getInstance() { return INSTANCE; }

    public void onCreate(Activity activity) {}

    public void init(Activity activity, InitInfo info, SuperInitListener listener) {
        listener.onSuccess();
    }

    public void login(Activity activity, SuperLoginListener listener) {
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        listener.onLoginSuccess(new SuperLogin(id, id, id));
    }

    public void pay(Activity activity, PayInfo info, SuperPayListener listener) {
        if (PaySwitch.isPaid()) listener.onComplete();
        else listener.onCancel();
    }

    public void logout(Activity activity, SuperLogoutListener listener) {
        listener.onGameExit();
    }

    public void exit(Activity activity) {}
    public void collectData(Activity activity, CollectInfo info) {}
    public boolean isHasSwitchAccount() { return false; }
    public void switchAccount(Activity activity) {}
    public void onDestroy(Activity activity) {}
    public void onStart(Activity activity) {}
    public void onNewIntent(Activity activity, Intent intent) {}
    public void onPause(Activity activity) {}
    public void onRestart(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onStop(Activity activity) {}
}
