// Stand-in for the Sogou game center SDK init listener.
package com.sogou.gamecenter.sdk.listener;

public interface InitCallbackListener {
    void initFail(int code, String msg);
    void initSuccess();
}
