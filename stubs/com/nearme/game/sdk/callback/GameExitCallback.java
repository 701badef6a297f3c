// Stand-in for the OPPO (nearme) game center SDK exit callback.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
