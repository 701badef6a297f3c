// Stand-in for the Coolpad (Coolcloud) game assistant config.
package com.coolcloud.uac.android.gameassistplug;

public class GameAssistConfig {
    public void setHideGift(boolean hide) {
    }
}
