// Stand-in for the KaoPu super SDK user.
package com.kaopu.supersdk.model;

public class UserInfo {
    private final String userid, username;

    public UserInfo(String userid, String username) {
        this.userid = userid;
        this.username = username;
    }

    public String getUserid() { return userid; }
    public String getUsername() { return username; }
}
