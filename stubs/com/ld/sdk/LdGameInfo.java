// Stand-in for the LD (leidian) channel SDK role info.
package com.ld.sdk;

public class LdGameInfo {
    public String uid, serverId, serverName, roleId, roleName, roleType, level;
}
