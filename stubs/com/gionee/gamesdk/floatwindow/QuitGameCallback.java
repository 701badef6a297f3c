// Stand-in for the Jinli (gionee) game SDK quit callback.
package com.gionee.gamesdk.floatwindow;

public interface QuitGameCallback {
    void onQuit();
    void onCancel();
}
