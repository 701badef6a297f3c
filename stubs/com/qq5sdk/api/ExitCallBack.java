// Stand-in for the QQ5 (SZMY) SDK exit callback.
package com.qq5sdk.api;

public interface ExitCallBack {
    void exit();
}
