// Stand-in for the Anfeng pay SDK pay callback.
package com.anfeng.pay.inter;

public interface PayCallback {
    void onPaySuccess(String msg);
    void onPayFailure(String msg);
    void onPayCancel();
}
