// Stand-in for the QQ5 (SZMY) SDK switch-account callback.
package com.qq5sdk.api;

public interface SwitchAccountCallBack {
    void finish();
}
