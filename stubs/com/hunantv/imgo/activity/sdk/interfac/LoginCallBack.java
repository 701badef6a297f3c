// Stand-in for the Mango TV (HunanTV) SDK login callback.
package com.hunantv.imgo.activity.sdk.interfac;

import com.hunantv.imgo.activity.sdk.bean.UserInfo;

public interface LoginCallBack {
    void loginSuccess(UserInfo userInfo);
    void loginFailed(int code, String msg);
    void loginCancel();
}
