// Stand-in for the YueWen (yw game) channel SDK logout callback.
package com.yw.game.bridge;

public interface YWGameLogoutCallback {
    void logoutSuccessed();
    void logoutError(String msg);
    void logoutCanceled();
}
