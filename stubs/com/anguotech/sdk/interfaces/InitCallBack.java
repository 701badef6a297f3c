// Stand-in for the AnGuo (KuaiYong) SDK init callback.
package com.anguotech.sdk.interfaces;

public interface InitCallBack {
    void onSuccess(String msg);
    void onFailed(String msg);
    void onCancel();
}
