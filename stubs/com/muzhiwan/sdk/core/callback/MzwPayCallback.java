// Stand-in for the MuZhiWan channel SDK callback MzwPayCallback.
package com.muzhiwan.sdk.core.callback;

import com.muzhiwan.sdk.service.MzwOrder;

public interface MzwPayCallback {
    void onResult(int resultCode, MzwOrder order);
}
