// Stand-in for the Xiaomi game center SDK online buy info.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfoOnline {
    public void setCpOrderId(String orderId) {}
    public void setCpUserInfo(String userInfo) {}
    public void setMiBi(int miBi) {}
}
