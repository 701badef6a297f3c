/*
 * Runs on the HandlerThread created by login and starts init with the manager's activity and ids,
 * passing the outcome to LoginAfterInitCallBack. It passes true as the first argument, where
 * ServiceStartRunnable passes false.
 */
package cn.dalvotor.sdk;

import android.app.Activity;
import android.app.Dialog;

import cn.dalvotor.sdk.api.LoginCallBack;

class InitAndLoginRunnable implements Runnable {
    private final Dialog progressDialog;
    private final Activity activity;
    private final LoginCallBack loginCallBack;
    final DalvotorSdkManager sdk;

    InitAndLoginRunnable(DalvotorSdkManager dalvotorSdkManager, Dialog progressDialog, Activity activity, LoginCallBack loginCallBacks) {
        sdk = dalvotorSdkManager;
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.loginCallBack = loginCallBacks;
    }

    @Override
    public void run() {
        // Init uses sdk.currentActivity; the activity held here is only passed on, so that login
        // can be opened on it.
        DalvotorService.startInit(true, sdk.currentActivity, sdk.fromId, sdk.gameId, new LoginAfterInitCallBack(this, progressDialog, activity, loginCallBack));
    }
}
