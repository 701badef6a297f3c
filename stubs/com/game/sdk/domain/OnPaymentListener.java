// Stand-in for the AiYueWan (YT) channel SDK payment listener.
package com.game.sdk.domain;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo info);
    void paymentError(PaymentErrorMsg error);
}
