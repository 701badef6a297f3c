// Stand-in for the KYYX (OkFramework) channel SDK role data.
package com.OkFramework.common;

public class ExtraDataInfo {
    public void setScene_Id(String sceneId) {}
    public void setProcessId(String processId) {}
    public void setRoleId(String roleId) {}
    public void setRoleTime(String roleTime) {}
    public void setRoleName(String roleName) {}
    public void setLevel(String level) {}
    public void setServerId(String serverId) {}
    public void setServerName(String serverName) {}
    public void setBalance(String balance) {}
    public void setVip(String vip) {}
    public void setCurrency(String currency) {}
    public void setPower(String power) {}
    public void setUserCode(String userCode) {}
}
