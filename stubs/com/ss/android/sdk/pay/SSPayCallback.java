// Stand-in for the Toutiao (ss) pay callback.
package com.ss.android.sdk.pay;

public interface SSPayCallback {
    void onPayResult(int resultCode, String result);
}
