// Stand-in for the CaoHua (chsdk) channel SDK callback InitCallBack.
package com.chsdk.api;

public interface InitCallBack {
    void initFinished(boolean success);
    void updateDialogClosed();
    void exit();
}
