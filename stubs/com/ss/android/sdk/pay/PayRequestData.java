// Stand-in for the Toutiao (ss) pay request.
package com.ss.android.sdk.pay;

public class PayRequestData {
    public PayRequestData(String orderId, String productName, int totalPrice) {
    }
}
