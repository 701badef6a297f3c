// Stand-in for the 11wan (splus) channel SDK recharge callback.
package com.android.splus.sdk.apiinterface;

public interface RechargeCallBack {
    void rechargeSuccess(UserAccount account);
    void rechargeOrderId(String orderId);
    void rechargeFaile(int state, String msg);
}
