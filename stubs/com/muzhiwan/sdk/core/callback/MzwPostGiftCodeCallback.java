// Stand-in for the MuZhiWan channel SDK callback MzwPostGiftCodeCallback.
package com.muzhiwan.sdk.core.callback;

public interface MzwPostGiftCodeCallback {
    void onResult(int resultCode, String giftInfo);
}
