// Stand-in for the ShouMeng (sdklm) SDK payment info.
package com.sdklm.entity;

public class SDKPaymentInfo {
    public void setCpOrderId(String v) {}
    public void setGameGold(String v) {}
    public void setMoney(int v) {}
    public void setRate(int v) {}
    public void setPayType(int v) {}
    public void setProductName(String v) {}
    public void setRoleId(String v) {}
    public void setRoleName(String v) {}
    public void setExtStr(String v) {}
}
