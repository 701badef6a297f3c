// Stand-in for the YouLong (ylwl) super SDK callback.
package com.ylwl.supersdk.callback;

public interface YLLogoutCallBack {
    void onSwitch();
    void onLogout();
}
