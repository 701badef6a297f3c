// Stand-in for the Umipay (ouwan) SDK role info.
package net.ouwan.umipay.android.api;

public class GameRolerInfo {
    public void setServerId(String v) {}
    public void setServerName(String v) {}
    public void setRoleId(String v) {}
    public void setRoleName(String v) {}
    public void setRoleLevel(String v) {}
}
