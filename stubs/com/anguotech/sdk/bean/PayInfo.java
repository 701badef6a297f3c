// Stand-in for the AnGuo (KuaiYong) SDK pay info.
package com.anguotech.sdk.bean;

public class PayInfo {
    public void setGame(String v) {}
    public void setDealSeq(String v) {}
    public void setFee(float v) {}
    public void setSubject(String v) {}
    public void setGameUserServer(String v) {}
}
