// Stand-in for the SongShu (YinHu) channel SDK user plugin: answers through the YHSDK listener.
package com.songshu.sdk.plugin;

import com.songshu.sdk.UserExtraData;
import com.songshu.sdk.YHSDK;
import com.songshu.sdk.verify.UToken;

public class YinHuUser {
    private static final YinHuUser INSTANCE = new YinHuUser();

    public static YinHuUser getInstance() {
        return INSTANCE;
    }

    public void login() {
        String uid = Integer.toHexString(YHSDK.getInstance().getContext().getPackageName().hashCode());
        YHSDK.getInstance().getSDKListener().onAuthResult(new UToken(uid, Integer.toHexString((uid + System.currentTimeMillis()).hashCode())));
    }

    public void switchLogin() {
        YHSDK.getInstance().getSDKListener().onSwitchAccount();
    }

    public void exit() {
        YHSDK.getInstance().getSDKListener().onSureQuitResult();
    }

    public void submitExtraData(UserExtraData data) {
    }
}
