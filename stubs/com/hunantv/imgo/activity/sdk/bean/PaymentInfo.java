// Stand-in for the Mango TV (HunanTV) SDK payment info.
package com.hunantv.imgo.activity.sdk.bean;

public class PaymentInfo {
    public void setMoney(String v) {}
    public void setProductName(String v) {}
    public void setProductId(String v) {}
    public void setUserId(String v) {}
    public void setAppId(String v) {}
    public void setAppKey(String v) {}
    public void setExt(String v) {}
    public void setZoneName(String v) {}
    public void setZone_id(String v) {}
    public void setLoginAccount(String v) {}
    public void setNickname(String v) {}
}
