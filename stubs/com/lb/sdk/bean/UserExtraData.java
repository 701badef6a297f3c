// Stand-in for the LieBao (lb) SDK role data.
package com.lb.sdk.bean;

public class UserExtraData {
    public void setDataType(int v) {}
    public void setRoleID(String v) {}
    public void setRoleName(String v) {}
    public void setRoleLevel(String v) {}
    public void setServerID(String v) {}
    public void setServerName(String v) {}
    public void setMoneyNum(int v) {}
    public void setUid(String v) {}
    public void setAttach(String v) {}
}
