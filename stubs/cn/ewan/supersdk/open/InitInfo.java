// Stand-in for the EWan super SDK init info.
package cn.ewan.supersdk.open;

public class InitInfo {
    public void setAppId(String v) {}
    public void setSignKey(String v) {}
    public void setPacketid(String v) {}
}
