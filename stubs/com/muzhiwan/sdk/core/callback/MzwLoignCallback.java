// Stand-in for the MuZhiWan channel SDK callback MzwLoignCallback.
package com.muzhiwan.sdk.core.callback;

public interface MzwLoignCallback {
    void onResult(int resultCode, String token);
}
