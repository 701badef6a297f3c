// Stand-in for the vivo union SDK role info.
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serverId, String serverName) {
    }
}
