// Stand-in for the ShouMeng (sdklm) SDK login result.
package com.sdklm.entity;

public class CallbackInfo {
    private final String userId, userAccount, tokenInfo;

    public CallbackInfo(String userId, String userAccount, String tokenInfo) {
        this.userId = userId;
        this.userAccount = userAccount;
        this.tokenInfo = tokenInfo;
    }

    public String getUserId() { return userId; }
    public String getUserAccount() { return userAccount; }
    public String getTokenInfo() { return tokenInfo; }
}
