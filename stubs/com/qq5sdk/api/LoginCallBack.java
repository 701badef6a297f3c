// Stand-in for the QQ5 (SZMY) SDK login callback.
package com.qq5sdk.api;

public interface LoginCallBack {
    void success(String uid, String username, String token);
    void failed(String msg);
    void exit();
}
