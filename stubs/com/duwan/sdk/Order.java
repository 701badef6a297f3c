// Stand-in for the DuWan SDK order.
package com.duwan.sdk;

public class Order {
    public void setTitle(String v) {}
    public void setCpOrderId(String v) {}
    public void setMoney(int v) {}
    public void setCpInfo(String v) {}
}
