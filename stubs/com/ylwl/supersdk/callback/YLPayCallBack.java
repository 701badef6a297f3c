// Stand-in for the YouLong (ylwl) super SDK callback.
package com.ylwl.supersdk.callback;

public interface YLPayCallBack {
    void onPaySuccess();
    void onPayFailed();
    void onPayCancel();
    void onPayChecking();
}
