// Stand-in for the Coolpad (Coolpay) pay SDK: answers unpaid unless standin.PaySwitch says paid.
package com.yulong.android.paysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.yulong.android.paysdk.base.IPayResult;
import com.yulong.android.paysdk.base.common.CoolPayResult;
import com.yulong.android.paysdk.base.common.CoolYunAccessInfo;
import com.yulong.android.paysdk.base.common.PayInfo;

import standin.PaySwitch;

public class CoolpayApi {
    public static CoolpayApi createCoolpayApi(Activity activity, String appId) {
        return new CoolpayApi();
    }

    /**
     * Answers at once, with no Coolpad pay screen.
     */
    public void startPay(Activity activity, PayInfo info, CoolYunAccessInfo accessInfo, IPayResult result, int mode, int orientation) {
        result.onResult(new CoolPayResult(PaySwitch.isPaid() ? 0 : -2));
    }

    public void onPayResult(int requestCode, int resultCode, Intent data) {
    }
}
