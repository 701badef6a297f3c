// Stand-in for the LeTV game SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.le.legamesdk;

import android.app.Activity;
import android.app.Application;

import com.le.accountoauth.utils.LeUserInfo;
import com.letv.lepaysdk.smart.LePayInfo;

import standin.PaySwitch;

public class LeGameSDK {
    private static final LeGameSDK INSTANCE = new LeGameSDK();

    public static void init(Application application) {}
    public static LeGameSDK getInstance() { return INSTANCE; }

    public void onCreate(Activity activity, ActionCallBack callBack) {}

    public void doLogin(Activity activity, LoginCallback callback, boolean relogin) {
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        callback.onLoginSuccess(new LeUserInfo(id, id));
    }

    /** "SUCCESS" paid, "CANCEL" not paid. */
    public void doPay(Activity activity, LePayInfo info, PayCallback callback) {
        callback.onPayResult(PaySwitch.isPaid() ? "SUCCESS" : "CANCEL", "");
    }

    public void onExit(Activity activity, ExitCallback callback) {
        callback.onSdkExitConfirmed();
    }

    public void onResume(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onDestory(Activity activity) {}

    public interface ActionCallBack {
        void onExitApplication();
    }

    public interface LoginCallback {
        void onLoginSuccess(LeUserInfo userInfo);
        void onLoginFailure(int code, String msg);
        void onLoginCancel();
    }

    public interface PayCallback {
        void onPayResult(String result, String msg);
    }

    public interface ExitCallback {
        void onSdkExitConfirmed();
        void onSdkExitCanceled();
    }
}
