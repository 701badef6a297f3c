// Stand-in for the Dangle (downjoy) channel SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.downjoy;

import android.app.Activity;

import standin.PaySwitch;

public class Downjoy {
    private static Downjoy instance;
    private final String appId;

    private Downjoy(String appId) {
        this.appId = appId;
    }

    public static Downjoy getInstance(Activity activity, String merchantId, String appId, String serverSeqNum, String appKey, InitListener listener) {
        instance = new Downjoy(appId);
        listener.onInitComplete();
        return instance;
    }

    public static Downjoy getInstance() {
        return instance;
    }

    public void openLoginDialog(Activity activity, CallbackListener<LoginInfo> listener) {
        String umid = appId + Integer.toHexString(activity.getPackageName().hashCode());
        listener.callback(2000, new LoginInfo(umid, Integer.toHexString((umid + System.currentTimeMillis()).hashCode())));
    }

    public void openPaymentDialog(Activity activity, int amount, String productName, String productDesc, String orderNo,
            String callBackInfo, String serverId, String serverName, String roleId, String roleName, CallbackListener<String> listener) {
        if (PaySwitch.isPaid()) listener.callback(2000, "paid");
        else listener.callback(2002, "cancelled");
    }

    public void openExitDialog(Activity activity, CallbackListener<String> listener) {
        listener.callback(2000, "exit");
    }

    public void setInitLocation(int location) {}
    public void showDownjoyIconAfterLogined(boolean show) {}
    public void setLogoutListener(LogoutListener listener) {}
    public void resume(Activity activity) {}
    public void pause() {}
    public void destroy() {}
    public void submitGameRoleData(String serverId, String serverName, String roleId, String roleName, long createTime,
            long levelTime, String roleLevel, ResultListener listener) {}
}
