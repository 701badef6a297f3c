// Stand-in for the CaoHua (chsdk) channel SDK callback LoginCallBack.
package com.chsdk.api;

public interface LoginCallBack {
    void success(String userName, String userId, String token);
    void failed(String msg);
    void exit();
}
