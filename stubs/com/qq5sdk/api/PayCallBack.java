// Stand-in for the QQ5 (SZMY) SDK pay callback.
package com.qq5sdk.api;

public interface PayCallBack {
    void success(String msg);
    void failed(String msg);
    void cancel();
}
