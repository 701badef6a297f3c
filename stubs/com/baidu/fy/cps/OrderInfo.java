// Stand-in for the Baidu CPS promotion SDK (com.baidu.fy.cps).
package com.baidu.fy.cps;

public class OrderInfo {
    String orderSerial;
    String iapId;
    int paymentType;
    int amount;
    int virtualAmount;

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public void setIapId(String iapId) {
        this.iapId = iapId;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setVirtualAmount(int virtualAmount) {
        this.virtualAmount = virtualAmount;
    }
}
