// Stand-in for the Jinli (gionee) game SDK pay callback.
package com.gionee.gamesdk.floatwindow;

public interface GamePayCallBack {
    void onPaySuccess();
    void onPayFail(Exception e);
    void onCreateOrderSuccess(String orderInfo);
}
