// Stand-in for the JDKJ (asyx jdsdk) channel SDK listener LoginResultListener.
package com.asyx.jdsdk;

public interface LoginResultListener {
    void loginSuccess(String pid, String ssoTic);
    void loginFail();
}
