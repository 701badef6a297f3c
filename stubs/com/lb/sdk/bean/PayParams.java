// Stand-in for the LieBao (lb) SDK pay parameters.
package com.lb.sdk.bean;

public class PayParams {
    public void setRoleId(String v) {}
    public void setRoleName(String v) {}
    public void setRoleLevel(String v) {}
    public void setServerId(String v) {}
    public void setServerName(String v) {}
    public void setProductId(String v) {}
    public void setProductName(String v) {}
    public void setProductDesc(String v) {}
    public void setPrice(String v) {}
    public void setAttach(String v) {}
}
