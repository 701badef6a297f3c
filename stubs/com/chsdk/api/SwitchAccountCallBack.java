// Stand-in for the CaoHua (chsdk) channel SDK callback SwitchAccountCallBack.
package com.chsdk.api;

public interface SwitchAccountCallBack {
    void finish();
}
