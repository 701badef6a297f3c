// Stand-in for the LieBao (lb) SDK pay plugin: unpaid unless standin.PaySwitch says paid.
package com.lb.sdk.plugin;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.Response;

import standin.PaySwitch;

public class LBPay {
    private static final LBPay INSTANCE = new LBPay();

    public static LBPay getInstance() { return INSTANCE; }

    /** 1 paid, -1 not paid. */
    public void pay(PayParams params) {
        LBSDK.getInstance().listener.onPayResult(new Response(PaySwitch.isPaid() ? 1 : -1));
    }
}
