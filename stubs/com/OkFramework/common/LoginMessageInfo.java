// Stand-in for the KYYX (OkFramework) channel SDK login result.
package com.OkFramework.common;

public class LoginMessageInfo {
    private final String userName, userCode, loginToken;

    LoginMessageInfo(String userName, String userCode, String loginToken) {
        this.userName = userName;
        this.userCode = userCode;
        this.loginToken = loginToken;
    }

    public String getUserName() { return userName; }
    public String getUserCode() { return userCode; }
    public String getLoginToken() { return loginToken; }
}
