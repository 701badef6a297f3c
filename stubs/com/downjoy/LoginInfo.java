// Stand-in for the Dangle (downjoy) channel SDK login info.
package com.downjoy;

public class LoginInfo {
    private final String umid, token;

    LoginInfo(String umid, String token) {
        this.umid = umid;
        this.token = token;
    }

    public String getUmid() { return umid; }
    public String getUserName() { return umid; }
    public String getToken() { return token; }
}
