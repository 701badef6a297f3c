// Stand-in for the PPTV VAS SDK login result.
package com.pptv.vassdk.agent.model;

public class LoginResult {
    private final String userId;

    public LoginResult(String userId) {
        this.userId = userId;
    }

    public String getUserId() { return userId; }
    public String getBindUsrName() { return userId; }
}
