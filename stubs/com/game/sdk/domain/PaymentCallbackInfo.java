// Stand-in for the AiYueWan (YT) channel SDK payment result.
package com.game.sdk.domain;

public class PaymentCallbackInfo {
}
