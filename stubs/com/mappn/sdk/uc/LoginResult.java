// Stand-in for the JiFeng (gfan) channel SDK login result.
package com.mappn.sdk.uc;

public class LoginResult {
    public enum LoginType { Common, Quick, Cancel }

    private final String userId, token;

    public LoginResult(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public LoginType getLoginType() { return LoginType.Common; }
    public String getUserId() { return userId; }
    public String getUserName() { return userId; }
    public String getToken() { return token; }
}
