// Stand-in for the YueWen (yw game) channel SDK login callback.
package com.yw.game.bridge;

public interface YWGameLoginCallback {
    void loginResultCallBack(String accountId);
}
