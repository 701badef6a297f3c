// Stand-in for the Mango TV (HunanTV) SDK logout callback.
package com.hunantv.imgo.activity.sdk.interfac;

public interface LogoutCallBack {
    void logoutSuccess();
    void logoutFailed(int code, String msg);
}
