// Stand-in for the AiYueWan (YT) channel SDK payment error.
package com.game.sdk.domain;

public class PaymentErrorMsg {
}
