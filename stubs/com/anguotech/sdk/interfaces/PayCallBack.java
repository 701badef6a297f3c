// Stand-in for the AnGuo (KuaiYong) SDK pay callback.
package com.anguotech.sdk.interfaces;

public interface PayCallBack {
    void onSuccess(Object result);
    void onFail(Object result);
    void onCancel();
}
