// Stand-in for the KaoPu super SDK role data.
package com.kaopu.supersdk.model;

public class UpLoadData {
    public void setServerID(String v) {}
    public void setServerName(String v) {}
    public void setGameRoleBalance(String v) {}
    public void setVipLevel(String v) {}
    public void setPartyName(String v) {}
    public void setRoleId(String v) {}
    public void setRoleName(String v) {}
    public void setRoleCTime(String v) {}
    public void setRoleLevel(int v) {}
    public void setRoleLevelMTime(String v) {}
    public void setGuildId(String v) {}
    public void setGuildName(String v) {}
    public void setGuildLevel(String v) {}
    public void setGuildLeader(String v) {}
    public void setPower(long v) {}
}
