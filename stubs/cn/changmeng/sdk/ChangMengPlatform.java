// Stand-in for the ChangMeng SDK: plain account, unpaid unless standin.PaySwitch says paid.
package cn.changmeng.sdk;

import android.app.Activity;
import android.os.Message;

import cn.changmeng.tool.CmSDKListener;

import java.util.HashMap;
import java.util.Map;

import standin.PaySwitch;

public class ChangMengPlatform {
    private static final ChangMengPlatform INSTANCE = new ChangMengPlatform();
    private Activity activity;
    private CmSDKListener listener;

    public static ChangMengPlatform getInstance() { return INSTANCE; }

    public void setDebug(boolean debug) {}

    /** Answers init with what = 100. */
    public void init(Activity activity, String channelCode, CmSDKListener listener) {
        this.activity = activity;
        this.listener = listener;
        listener.onInitCallback(Message.obtain(null, 100));
    }

    /** Answers login with what = 200 and the account in userId / userName. */
    public void Login() {
        Map<String, String> account = new HashMap<String, String>();
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        account.put("userId", id);
        account.put("userName", id);
        listener.onLoginCallback(Message.obtain(null, 200), account);
    }

    /** 400 paid, 401 not paid. */
    public void ThirdPay(String appName, String productName, String desc, String amount, String orderId, String extra) {
        listener.onOtherPayCallback(Message.obtain(null, PaySwitch.isPaid() ? 400 : 401));
    }

    public void Logout() {
        listener.onLogoutCallBack(Message.obtain(null, 300));
    }

    public void ServerIDNameCommit(String serverId, String serverName) {}
    public void CreateRoleRecord(String roleName) {}
    public void RoleLevelUpgradeRecord(String roleLevel) {}
}
