// Stand-in for the MuZhiWan channel SDK callback MzwInitCallback.
package com.muzhiwan.sdk.core.callback;

public interface MzwInitCallback {
    void onResult(int code, String msg);
}
