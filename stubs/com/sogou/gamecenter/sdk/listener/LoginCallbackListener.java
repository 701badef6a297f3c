// Stand-in for the Sogou game center SDK login listener.
package com.sogou.gamecenter.sdk.listener;

import com.sogou.gamecenter.sdk.bean.UserInfo;

public interface LoginCallbackListener {
    void loginFail(int code, String msg);
    void loginSuccess(int code, UserInfo userInfo);
}
