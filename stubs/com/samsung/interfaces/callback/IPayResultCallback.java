// Stand-in for the Samsung (iAppPay) SDK pay callback.
package com.samsung.interfaces.callback;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signValue, String resultInfo);
}
