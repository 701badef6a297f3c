// Stand-in for the CaoHua (chsdk) channel SDK callback ExitCallBack.
package com.chsdk.api;

public interface ExitCallBack {
    void exit();
}
