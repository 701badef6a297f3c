// Stand-in for the KaoPu super SDK pay callback.
package com.kaopu.supersdk.callback;

public interface KPPayCallBack {
    void onPaySuccess();
    void onPayFailed();
    void onPayCancel();
}
