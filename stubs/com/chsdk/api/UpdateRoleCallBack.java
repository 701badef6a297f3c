// Stand-in for the CaoHua (chsdk) channel SDK callback UpdateRoleCallBack.
package com.chsdk.api;

public interface UpdateRoleCallBack {
    void success();
    void failed(String msg);
}
