// Stand-in for the EWan super SDK role data.
package cn.ewan.supersdk.open;

public class CollectInfo {
    public CollectInfo(int type, String serverId, String serverName, String roleId, String roleName, int roleLevel, String extra) {
    }
}
