// Stand-in for the CaoHua (chsdk) channel SDK callback EnterGameCallBack.
package com.chsdk.api;

public interface EnterGameCallBack {
    void success();
    void exit();
}
