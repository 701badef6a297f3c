// Stand-in for the SongShu (YinHu) channel SDK role data.
package com.songshu.sdk;

public class UserExtraData {
    public void setDataType(int dataType) {}
    public void setServerID(int serverId) {}
    public void setServerName(String serverName) {}
    public void setRoleID(String roleId) {}
    public void setRoleName(String roleName) {}
    public void setRoleLevel(String roleLevel) {}
    public void setMoneyNum(int moneyNum) {}
    public void setMroleCTime(String time) {}
    public void setRoleGameName(String name) {}
    public void setOthers(String others) {}
    public void setGameName(String gameName) {}
}
