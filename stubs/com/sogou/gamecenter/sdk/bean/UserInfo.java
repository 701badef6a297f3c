// Stand-in for the Sogou game center SDK user.
package com.sogou.gamecenter.sdk.bean;

public class UserInfo {
    private final long userId;

    public UserInfo(long userId) {
        this.userId = userId;
    }

    public long getUserId() { return userId; }
    public String getSessionKey() { return Long.toHexString(userId); }
}
