// Stand-in for the FanYue channel SDK pay result.
package com.fanyue.fygamesdk;

public class PayCallbackInfo {
    public int statusCode;

    @Override
    public String toString() {
        return "PayCallbackInfo{statusCode=" + statusCode + "}";
    }
}
