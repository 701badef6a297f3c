// Stand-in for the AnGuo (KuaiYong) SDK user.
package com.anguotech.sdk.bean;

public class UserInfoLogin {
    private final String uid, username, tokenKey;

    public UserInfoLogin(String uid, String username, String tokenKey) {
        this.uid = uid;
        this.username = username;
        this.tokenKey = tokenKey;
    }

    public String getUid() { return uid; }
    public String getUsername() { return username; }
    public String getToken_key() { return tokenKey; }
}
