// Stand-in for the Coolpad (Coolpay) pay SDK access info.
package com.yulong.android.paysdk.base.common;

public class CoolYunAccessInfo {
    public void setAccessToken(String token) {}
    public void setOpenId(String openId) {}
}
