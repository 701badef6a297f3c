// Stand-in for the FanYue channel SDK: results go to the caller's Handler; plain account,
// unpaid unless standin.PaySwitch says paid.
package com.fanyue.fygamesdk;

import android.app.Activity;
import android.os.Handler;

import standin.PaySwitch;

public class FanyueManager {
    private static FanyueManager instance;
    private final String packageName;

    private FanyueManager(String packageName) {
        this.packageName = packageName;
    }

    public static FanyueManager getInstance(Activity activity) {
        if (instance == null) instance = new FanyueManager(activity.getPackageName());
        return instance;
    }

    public void showLoginView(Handler handler, int what) {
        LoginCallbackInfo info = new LoginCallbackInfo();
        info.userId = packageName.hashCode() & 0xffffffffL;
        info.fyid = "fy" + Long.toHexString(info.userId);
        handler.obtainMessage(what, info).sendToTarget();
    }

    public void showPayView(int serverId, String serverName, String roleId, String roleName, int roleLevel, int what,
            Handler handler, int amount, boolean fixed, String callBackInfo) {
        PayCallbackInfo info = new PayCallbackInfo();
        info.statusCode = PaySwitch.isPaid() ? 0 : -1;
        handler.obtainMessage(what, info).sendToTarget();
    }

    public void addFloatView(Activity activity, int x, int y) {}
    public void removeFloatView() {}
    public void gameRoleLogin(int serverId, String serverName, String roleId, String roleName, int level) {}
    public void gameRoleCreate(int serverId, String serverName, String roleId, String roleName) {}
    public void recycle() {}
}
