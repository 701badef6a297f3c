// Stand-in for the YouLong (ylwl) super SDK callback.
package com.ylwl.supersdk.callback;

public interface YLAuthCallBack {
    void onAuthSuccess();
    void onAuthFailed();
}
