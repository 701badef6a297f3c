// Stand-in for the 11wan (splus) channel SDK recharge order.
package com.android.splus.sdk.apiinterface;

public class RechargeBean {
    public void setServerId(int serverId) {}
    public void setServerName(String serverName) {}
    public void setRoleId(String roleId) {}
    public void setRoleName(String roleName) {}
    public void setRoleLevel(String roleLevel) {}
    public void setOutOrderid(String orderId) {}
    public void setProductId(String productId) {}
    public void setProductName(String productName) {}
    public void setMoney(float money) {}
    public void setPext(String pext) {}
}
