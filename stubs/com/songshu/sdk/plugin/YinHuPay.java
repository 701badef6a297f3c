// Stand-in for the SongShu (YinHu) channel SDK pay plugin: unpaid unless standin.PaySwitch says paid.
package com.songshu.sdk.plugin;

import com.songshu.sdk.YHPayParams;
import com.songshu.sdk.YHPayResult;
import com.songshu.sdk.YHSDK;

import standin.PaySwitch;

public class YinHuPay {
    private static final YinHuPay INSTANCE = new YinHuPay();

    public static YinHuPay getInstance() {
        return INSTANCE;
    }

    public void pay(YHPayParams params) {
        if (PaySwitch.isPaid()) YHSDK.getInstance().getSDKListener().onPayResult(new YHPayResult(params.getProductId()));
        else YHSDK.getInstance().getSDKListener().onResult(11, "pay failed");
    }
}
