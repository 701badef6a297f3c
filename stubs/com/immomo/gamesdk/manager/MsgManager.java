// Stand-in for the MoMo game SDK message manager.
package com.immomo.gamesdk.manager;

import android.app.Activity;

import com.immomo.gamesdk.util.MDKLogoPlaceType;

public class MsgManager {
    private static final MsgManager INSTANCE = new MsgManager();

    public static MsgManager getDefaultMsgManager(Activity activity) {
        return INSTANCE;
    }

    public void showDropzone(Activity activity, MDKLogoPlaceType place) {}
    public void hideDropzone() {}
}
