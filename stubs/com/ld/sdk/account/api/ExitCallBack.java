// Stand-in for the LD (leidian) channel SDK exit callback.
package com.ld.sdk.account.api;

public interface ExitCallBack {
    void onFinish(int status, String desc);
}
