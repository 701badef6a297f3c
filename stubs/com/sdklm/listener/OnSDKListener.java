// Stand-in for the ShouMeng (sdklm) SDK listener.
package com.sdklm.listener;

import com.sdklm.entity.CallbackInfo;

public interface OnSDKListener {
    void onPay(int code);
    void onLogout(int code);
    void onLogin(CallbackInfo info, int code);
    void onInit(int code);
    void onExit(int code);
}
