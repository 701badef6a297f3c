// Stand-in for the KaoPu super SDK auth callback.
package com.kaopu.supersdk.callback;

public interface KPAuthCallBack {
    void onAuthSuccess();
    void onAuthFailed();
}
