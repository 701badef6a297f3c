// Stand-in for the LieBao (lb) SDK response.
package com.lb.sdk.bean;

public class Response {
    private final int code;

    public Response(int code) {
        this.code = code;
    }

    public int getCode() { return code; }
}
