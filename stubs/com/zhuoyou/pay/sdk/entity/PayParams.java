// Stand-in for the KuBi (zhuoyou) channel SDK pay parameters.
package com.zhuoyou.pay.sdk.entity;

public class PayParams {
    public void setAmount(int amount) {}
    public void setPropsName(String propsName) {}
    public void setOrderId(String orderId) {}
    public void setExtraParam(String extraParam) {}
}
