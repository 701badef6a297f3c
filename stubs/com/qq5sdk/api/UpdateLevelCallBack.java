// Stand-in for the QQ5 (SZMY) SDK level callback.
package com.qq5sdk.api;

public interface UpdateLevelCallBack {
    void success();
    void failed(String msg);
}
