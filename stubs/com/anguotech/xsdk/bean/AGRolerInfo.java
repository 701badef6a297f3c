// Stand-in for the AnGuo (KuaiYong) SDK role info.
package com.anguotech.xsdk.bean;

public class AGRolerInfo {
    public void setRole_Id(String v) {}
    public void setRole_Name(String v) {}
    public void setRole_Grade(String v) {}
    public void setRole_Balance(String v) {}
    public void setRole_Vip(String v) {}
    public void setRole_UserParty(String v) {}
    public void setServer_Name(String v) {}
    public void setServer_Id(String v) {}
}
