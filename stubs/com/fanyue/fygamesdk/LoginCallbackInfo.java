// Stand-in for the FanYue channel SDK login result.
package com.fanyue.fygamesdk;

public class LoginCallbackInfo {
    public int resultCode;
    public long userId;
    public String fyid;

    @Override
    public String toString() {
        return "LoginCallbackInfo{resultCode=" + resultCode + ", userId=" + userId + ", fyid=" + fyid + "}";
    }
}
