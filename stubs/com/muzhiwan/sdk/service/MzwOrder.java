// Stand-in for the MuZhiWan channel SDK order.
package com.muzhiwan.sdk.service;

public class MzwOrder {
    private int money;
    private String productname, productdesc, extern;

    public void setMoney(int money) { this.money = money; }
    public int getMoney() { return money; }
    public void setProductname(String name) { productname = name; }
    public String getProductname() { return productname; }
    public void setProductdesc(String desc) { productdesc = desc; }
    public String getProductdesc() { return productdesc; }
    public void setExtern(String extern) { this.extern = extern; }
    public String getExtern() { return extern; }

    @Override
    public String toString() {
        return "MzwOrder{money=" + money + ", extern=" + extern + "}";
    }
}
