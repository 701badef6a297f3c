// Stand-in for the AnGuo (KuaiYong) SDK login callback.
package com.anguotech.sdk.interfaces;

import com.anguotech.sdk.bean.UserInfoLogin;

public interface LoginCallBack {
    void onLoginSuccess(UserInfoLogin userInfo);
    void onLoginFailed(String msg);
    void onLoginCancel();
    void onLogoutSuccess(String msg);
    void onLogoutFailed(String msg);
    void onLogoutCancel();
}
