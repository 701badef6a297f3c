// Stand-in for the Baidu platform SDK pay order.
package com.baidu.platformsdk;

public class PayOrderInfo {
    private String orderSerial, productName, extInfo;
    private long totalPriceCent;

    public void setCooperatorOrderSerial(String serial) { orderSerial = serial; }
    public String getCooperatorOrderSerial() { return orderSerial; }
    public void setProductName(String name) { productName = name; }
    public String getProductName() { return productName; }
    public void setTotalPriceCent(long cent) { totalPriceCent = cent; }
    public long getTotalPriceCent() { return totalPriceCent; }
    public void setExtInfo(String info) { extInfo = info; }
    public String getExtInfo() { return extInfo; }
    public void setRatio(int ratio) {}
    public void setCpUid(String uid) {}
}
