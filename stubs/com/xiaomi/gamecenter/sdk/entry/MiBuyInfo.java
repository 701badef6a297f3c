// Stand-in for the Xiaomi game center SDK buy info.
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

public class MiBuyInfo {
    public void setPurchaseName(String name) {}
    public void setCpOrderId(String orderId) {}
    public void setCpUserInfo(String userInfo) {}
    public void setAmount(int amount) {}
    public void setExtraInfo(Bundle extra) {}
}
