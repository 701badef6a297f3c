// Stand-in for the DuWan SDK callback.
package com.duwan.sdk.callback;

public interface DWCallback {
    void onResult(int code, String content);
}
