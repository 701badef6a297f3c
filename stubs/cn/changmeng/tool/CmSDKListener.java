// Stand-in for the ChangMeng SDK listener.
package cn.changmeng.tool;

import android.os.Message;
import java.util.Map;

public interface CmSDKListener {
    void onChangPwdCallback(Message msg);
    void onLogoutCallBack(Message msg);
    void onLoginCallback(Message msg, Map<String, String> param);
    void onOtherPayCallback(Message msg);
    void onAlipayCallback(Message msg);
    void onRegisterCallback(Message msg, Map<String, String> param);
    void onPhoneRegisterCallback(Message msg, Map<String, String> param);
    void onInitCallback(Message msg);
}
