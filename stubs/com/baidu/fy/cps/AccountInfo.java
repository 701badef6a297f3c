// Stand-in for the Baidu CPS promotion SDK (com.baidu.fy.cps).
package com.baidu.fy.cps;

public class AccountInfo {
    String accountId;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
