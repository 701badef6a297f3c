// Stand-in for the OPPO (nearme) game center SDK pay info.
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    public PayInfo(String orderId, String attach, int amount) {}
    public void setProductDesc(String desc) {}
    public void setProductName(String name) {}
    public void setCallbackUrl(String url) {}
}
