// Stand-in for the PPTV VAS SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.pptv.vassdk.agent;

import android.app.Activity;

import com.pptv.vassdk.agent.listener.ExitDialogListener;
import com.pptv.vassdk.agent.listener.LoginListener;
import com.pptv.vassdk.agent.listener.PayListener;
import com.pptv.vassdk.agent.model.LoginResult;
import com.pptv.vassdk.agent.model.PayResult;

import standin.PaySwitch;

public class PptvVasAgent {
    public static void init(Activity activity, String gid, boolean landscape) {}
    public static void setDebugMode(boolean debug) {}

    public static void startLoginActivity(Activity activity, LoginListener listener) {
        listener.onLoginSuccess(new LoginResult(Integer.toHexString(activity.getPackageName().hashCode())));
    }

    public static void startPayActivity(Activity activity, String serverId, String roleId, String ext, int count,
                                        String amount, String productName, String orderId, PayListener listener) {
        if (PaySwitch.isPaid()) listener.onPaySuccess(new PayResult());
        else listener.onPayFail(new PayResult());
    }

    public static void onExit(Activity activity, ExitDialogListener listener) {
        listener.onExit();
    }

    public static void showFloatingView(Activity activity) {}
    public static void releseFloatViewWindow() {}
    public static void statisticEnterGame(Activity activity) {}
    public static void statisticCreateRole(Activity activity) {}
}
