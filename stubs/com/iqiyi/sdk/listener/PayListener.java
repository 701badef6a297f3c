// Stand-in for the iQiyi game SDK pay listener.
package com.iqiyi.sdk.listener;

public interface PayListener {
    void paymentResult(int code);
    void leavePlatform();
}
