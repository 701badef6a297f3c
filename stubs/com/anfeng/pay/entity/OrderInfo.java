// Stand-in for the Anfeng pay SDK order info.
package com.anfeng.pay.entity;

public class OrderInfo {
    public OrderInfo(String orderId, String price, String subject, String body) {
    }
}
