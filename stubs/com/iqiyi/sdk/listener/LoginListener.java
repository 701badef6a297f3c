// Stand-in for the iQiyi game SDK login listener.
package com.iqiyi.sdk.listener;

import com.iqiyi.sdk.platform.GameUser;

public interface LoginListener {
    void loginResult(int code, GameUser user);
    void logout();
    void exitGame();
}
