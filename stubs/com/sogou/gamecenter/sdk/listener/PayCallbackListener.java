// Stand-in for the Sogou game center SDK pay listener.
package com.sogou.gamecenter.sdk.listener;

public interface PayCallbackListener {
    void payFail(int code, String result, String status);
    void paySuccess(String status, String result);
}
