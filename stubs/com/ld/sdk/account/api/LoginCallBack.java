// Stand-in for the LD (leidian) channel SDK login callback.
package com.ld.sdk.account.api;

public interface LoginCallBack {
    void callback(int code, String uid, String timestamp, String sign, String desc);
}
