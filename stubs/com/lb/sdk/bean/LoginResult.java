// Stand-in for the LieBao (lb) SDK login result.
package com.lb.sdk.bean;

public class LoginResult {
    private final String username;

    public LoginResult(String username) {
        this.username = username;
    }

    public int getCode() { return 1; }
    public String getUsername() { return username; }
    public String getLogintime() { return String.valueOf(System.currentTimeMillis() / 1000); }
    public String getSign() { return username; }
}
