// Stand-in for the LD (leidian) channel SDK pay callback.
package com.ld.sdk.account.api;

public interface PayCallback {
    void callback(int code, String uid, String billno, String productId, String desc);
}
