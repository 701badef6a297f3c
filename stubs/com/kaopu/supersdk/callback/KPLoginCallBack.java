// Stand-in for the KaoPu super SDK login callback.
package com.kaopu.supersdk.callback;

import com.kaopu.supersdk.model.UserInfo;

public interface KPLoginCallBack {
    void onLoginSuccess(UserInfo userInfo);
    void onLoginFailed();
    void onLoginCanceled();
}
