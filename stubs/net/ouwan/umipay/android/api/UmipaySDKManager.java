// Stand-in for the Umipay (ouwan) SDK: plain account, unpaid unless standin.PaySwitch says paid.
package net.ouwan.umipay.android.api;

import android.app.Activity;

import standin.PaySwitch;

public class UmipaySDKManager {
    private static AccountCallbackListener account;

    public static void initSDK(Activity activity, GameParamInfo info, InitCallbackListener init, AccountCallbackListener accountListener) {
        account = accountListener;
        init.onSdkInitFinished(0, "");
    }

    /**
     * Answers at once, with no login screen shown.
     */
    public static void showLoginView(Activity activity) {
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        if (account != null) account.onLogin(0, new GameUserInfo(id, String.valueOf(System.currentTimeMillis() / 1000), id));
    }

    /** 2 paid, -1 not paid. */
    public static void showPayView(Activity activity, UmipaymentInfo info, PayCallbackListener listener) {
        listener.onPay(PaySwitch.isPaid() ? 2 : -1);
    }

    /** 4 quits the game. */
    public static void exitSDK(Activity activity, ExitDialogCallbackListener listener) {
        listener.onExit(4);
    }

    public static void setGameRolerInfo(Activity activity, int type, GameRolerInfo info) {}
    public static void showAccountManagerView(Activity activity) {}
}
