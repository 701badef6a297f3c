// Stand-in for the JiFeng (gfan) channel SDK pay types.
package com.mappn.sdk.gfanpay;

public class GfanPay {
    public interface Listener {
        void onComplete(GfanPayResult result);
    }
}
