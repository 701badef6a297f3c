// Stand-in for the QQ5 (SZMY) SDK enter-game callback.
package com.qq5sdk.api;

public interface EnterGameCallBack {
    void success();
    void failed(String msg);
}
