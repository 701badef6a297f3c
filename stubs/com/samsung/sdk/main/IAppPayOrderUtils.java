// Stand-in for the Samsung (iAppPay) order helper: no signing; a result checks as paid only when standin.PaySwitch says paid.
package com.samsung.sdk.main;

import standin.PaySwitch;

public class IAppPayOrderUtils {
    public void setAppid(String v) {}
    public void setWaresid(int v) {}
    public void setCporderid(String v) {}
    public void setAppuserid(String v) {}
    public void setPrice(double v) {}
    public void setWaresname(String v) {}
    public void setCpprivateinfo(String v) {}
    public void setNotifyurl(String v) {}
    public String getTransdata(String key) { return ""; }

    public static boolean checkPayResult(String sign, String key) { return PaySwitch.isPaid(); }
    public static String getLoginParams(String appId, String packageName, String appKey) { return ""; }
}
