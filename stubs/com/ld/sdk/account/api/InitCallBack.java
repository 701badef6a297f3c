// Stand-in for the LD (leidian) channel SDK init callback.
package com.ld.sdk.account.api;

public interface InitCallBack {
    void callback(int code, String desc);
}
