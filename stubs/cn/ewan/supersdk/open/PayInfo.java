// Stand-in for the EWan super SDK pay info.
package cn.ewan.supersdk.open;

public class PayInfo {
    public void setPrice(int v) {}
    public void setServerId(String v) {}
    public void setProductName(String v) {}
    public void setProductNumber(int v) {}
    public void setCutsomInfo(String v) {}
}
