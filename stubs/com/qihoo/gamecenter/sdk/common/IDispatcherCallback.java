// Stand-in for the 360 (qihoo) game center SDK dispatcher callback.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
