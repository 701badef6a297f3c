// Stand-in for the XMW (xmwan) SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.xmwsdk.control;

import android.app.Activity;

import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.PayInfo;

import standin.PaySwitch;

public class XmwMatrix {
    public static void initxmw(Activity activity, String packageName) {
    }

    /**
     * Answers at once, with no XMW login screen.
     */
    public static void invokeLogin(Activity activity, XmwIDispatcherCallback callback, boolean landScape) {
        String code = Integer.toHexString(activity.getPackageName().hashCode());
        callback.onFinished(0, "{\"authorization_code\":\"" + code + "\"}");
    }

    /** 0 paid, 99 cancelled. */
    public static void invokePay(Activity activity, XmwIDispatcherCallback callback, PayInfo info) {
        callback.onFinished(PaySwitch.isPaid() ? 0 : 99, "");
    }

    public static void xmw_settoken(Activity activity, String token) {
    }

    public static void closeXmw(Activity activity) {
    }
}
