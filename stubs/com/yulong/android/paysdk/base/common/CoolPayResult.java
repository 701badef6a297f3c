// Stand-in for the Coolpad (Coolpay) pay SDK result.
package com.yulong.android.paysdk.base.common;

public class CoolPayResult {
    private final int status;

    public CoolPayResult(int status) {
        this.status = status;
    }

    public String getResult() { return String.valueOf(status); }
    public int getResultStatus() { return status; }
}
