// Stand-in for the Coolpad (Coolpay) pay SDK pay info.
package com.yulong.android.paysdk.base.common;

public class PayInfo {
    public void setAppId(String appId) {}
    public void setPayKey(String payKey) {}
    public void setName(String name) {}
    public void setPoint(int point) {}
    public void setQuantity(int quantity) {}
    public void setPrice(int price) {}
    public void setCpPrivate(String cpPrivate) {}
    public void setCpOrder(String cpOrder) {}
    public void setValidityPeriod(int minutes) {}
}
