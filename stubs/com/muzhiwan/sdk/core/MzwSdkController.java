// Stand-in for the MuZhiWan channel SDK: plain account token, unpaid unless standin.PaySwitch says paid.
package com.muzhiwan.sdk.core;

import android.app.Activity;

import com.muzhiwan.sdk.core.callback.MzwInitCallback;
import com.muzhiwan.sdk.core.callback.MzwLoignCallback;
import com.muzhiwan.sdk.core.callback.MzwPayCallback;
import com.muzhiwan.sdk.core.callback.MzwPostGiftCodeCallback;
import com.muzhiwan.sdk.service.MzwOrder;

import standin.PaySwitch;

public class MzwSdkController {
    private static final MzwSdkController INSTANCE = new MzwSdkController();
    private String account = "";

    public static MzwSdkController getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, int orientation, MzwInitCallback callback) {
        account = Integer.toHexString(activity.getPackageName().hashCode());
        callback.onResult(1, "init success");
    }

    public void doLogin(MzwLoignCallback callback) {
        callback.onResult(1, account + "_" + Long.toHexString(System.currentTimeMillis()));
    }

    public void doPay(MzwOrder order, MzwPayCallback callback) {
        callback.onResult(PaySwitch.isPaid() ? 1 : 0, order);
    }

    public void doLogout() {}
    public void doPostGiftCode(String code, MzwPostGiftCodeCallback callback) {}
    public void destory() {}
}
