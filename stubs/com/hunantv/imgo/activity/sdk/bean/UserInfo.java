// Stand-in for the Mango TV (HunanTV) SDK user.
package com.hunantv.imgo.activity.sdk.bean;

public class UserInfo {
    private final String uuid;

    public UserInfo(String uuid) {
        this.uuid = uuid;
    }

    public String getLoginaccount() { return uuid; }
    public String getNickname() { return uuid; }
    public String getUuid() { return uuid; }
    public String getTicket() { return uuid; }
}
