// Stand-in for the ShouMeng (sdklm) SDK role info.
package com.sdklm.entity;

public class GameRoleInfo {
    public void setCreationTime(String v) {}
    public void setRoleName(String v) {}
    public void setServerId(String v) {}
}
