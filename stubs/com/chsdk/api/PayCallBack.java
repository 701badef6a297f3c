// Stand-in for the CaoHua (chsdk) channel SDK callback PayCallBack.
package com.chsdk.api;

public interface PayCallBack {
    void success(String msg);
    void failed(String msg);
}
