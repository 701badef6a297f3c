// Stand-in for the XMW (xmwan) SDK pay info.
package com.xmwsdk.model;

public class PayInfo {
    public void setPurchase_serial(String s) {}
    public void setAmount(String s) {}
    public void setApp_subject(String s) {}
    public void setApp_description(String s) {}
    public void setApp_ext1(String s) {}
    public void setApp_order_id(String s) {}
    public void setApp_user_id(String s) {}
}
