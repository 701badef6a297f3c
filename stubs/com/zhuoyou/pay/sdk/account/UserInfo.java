// Stand-in for the KuBi (zhuoyou) channel SDK account.
package com.zhuoyou.pay.sdk.account;

public class UserInfo {
    private final long openId;
    private final String accessToken;

    public UserInfo(long openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public long getOpenId() { return openId; }
    public String getAccessToken() { return accessToken; }
}
