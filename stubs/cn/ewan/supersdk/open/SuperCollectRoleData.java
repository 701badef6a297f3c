// Stand-in for the EWan super SDK role data types.
package cn.ewan.supersdk.open;

public class SuperCollectRoleData {
    public static final int createRole = 1, loginRole = 2;

    public static int getCollectRoleDataType(int type) { return type; }
}
