// Stand-in for the 11wan (splus) channel SDK login callback.
package com.android.splus.sdk.apiinterface;

public interface LoginCallBack {
    void loginSuccess(UserAccount account);
    void loginFaile(int state, String msg);
}
