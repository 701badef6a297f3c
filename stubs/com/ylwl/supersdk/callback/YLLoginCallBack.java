// Stand-in for the YouLong (ylwl) super SDK callback.
package com.ylwl.supersdk.callback;

import com.ylwl.supersdk.model.params.UserInfo;

public interface YLLoginCallBack {
    void onLoginSuccess(UserInfo userInfo);
    void onLoginFailed();
    void onLoginCanceled();
}
