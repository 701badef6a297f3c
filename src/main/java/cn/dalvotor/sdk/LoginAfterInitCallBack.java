/*
 * Continues a login that waited for init. It closes the progress dialog and, on code 0, opens the
 * login screen through the manager; any other code reports failure to the game's login callback.
 */
package cn.dalvotor.sdk;

import android.app.Activity;
import android.app.Dialog;

import cn.dalvotor.sdk.api.InitCallBack;
import cn.dalvotor.sdk.api.LoginCallBack;

class LoginAfterInitCallBack implements InitCallBack {
    private final Dialog dialog;
    private final Activity activity;
    private final LoginCallBack loginCallBack;
    final InitAndLoginRunnable parent;

    LoginAfterInitCallBack(InitAndLoginRunnable initAndLoginRunnable, Dialog dialog, Activity activity, LoginCallBack loginCallBacks) {
        parent = initAndLoginRunnable;
        this.dialog = dialog;
        this.activity = activity;
        this.loginCallBack = loginCallBacks;
    }

    @Override
    public void callback(int code, String Msg) {
        // Dismissed first, so the dialog closes on both success and failure.
        dialog.dismiss();
        if (code == 0) {
            parent.sdk.showLogin(activity, loginCallBack);
        } else {
            // Code 1 with null fields and a fixed message tells the game that login could not
            // start.
            loginCallBack.callback(1, null, null, null, "初始化异常, 无法登陆");
        }
    }

}
