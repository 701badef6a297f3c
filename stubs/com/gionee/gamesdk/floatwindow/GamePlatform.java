// Stand-in for the Jinli (gionee) game SDK: plain account.
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;
import android.app.Application;

import com.gionee.gsp.GnEFloatingBoxPositionModel;

public class GamePlatform {
    private static String appKey = "";

    public static void init(Application application, String key) {
        appKey = key;
    }

    public static void loginAccount(Activity activity, boolean autoLogin, LoginListener listener) {
        AccountInfo info = new AccountInfo();
        info.mUserId = appKey + Integer.toHexString(activity.getPackageName().hashCode());
        info.mPlayerId = info.mUserId;
        info.mNickName = info.mUserId;
        info.mToken = Integer.toHexString((info.mUserId + System.currentTimeMillis()).hashCode());
        listener.onSuccess(info);
    }

    public static void quitGame(Activity activity, QuitGameCallback callback) {
        callback.onQuit();
    }

    public static void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel position) {
    }

    public interface LoginListener {
        void onSuccess(AccountInfo accountInfo);
        void onError(Object error);
        void onCancel();
    }
}
