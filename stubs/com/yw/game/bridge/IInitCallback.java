// Stand-in for the YueWen (yw game) channel SDK init callback.
package com.yw.game.bridge;

public interface IInitCallback {
    void initCompleted(boolean result);
}
