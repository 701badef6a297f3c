// Stand-in for the JiFeng (gfan) channel SDK pay result.
package com.mappn.sdk.gfanpay;

public class GfanPayResult {
    public enum StatusCode { Success, UserBreak, Fail }

    private final StatusCode statusCode;

    public GfanPayResult(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
