// Stand-in for the KYYX (OkFramework) channel SDK payment info.
package com.OkFramework.common;

public class PaymentInfo {
    public void setBillNo(String billNo) {}
    public void setProductId(String productId) {}
    public void setExtraInfo(String extraInfo) {}
    public void setServerName(String serverName) {}
    public void setServerId(String serverId) {}
    public void setRoleName(String roleName) {}
    public void setRoleId(String roleId) {}
    public void setLevel(String level) {}
    public void setBalance(String balance) {}
    public void setCurrency(String currency) {}
    public void setVip(String vip) {}
    public void setPartyName(String partyName) {}
    public void setUserCode(String userCode) {}
}
