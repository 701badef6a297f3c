// Stand-in for the YouLong (ylwl) super SDK user.
package com.ylwl.supersdk.model.params;

public class UserInfo {
    private final String userName, token;

    public UserInfo(String userName, String token) {
        this.userName = userName;
        this.token = token;
    }

    public String getUserName() { return userName; }
    public String getToken() { return token; }
}
