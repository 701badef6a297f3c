// Stand-in for the Baidu (duoku) game SDK exit listener.
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
