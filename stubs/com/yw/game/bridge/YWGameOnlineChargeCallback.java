// Stand-in for the YueWen (yw game) channel SDK charge callback.
package com.yw.game.bridge;

public interface YWGameOnlineChargeCallback {
    void rechargeCallBack(int status);
}
