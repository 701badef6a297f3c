// Stand-in for the Coolpad (Coolcloud) account SDK: answers login with a plain authorization code.
package com.coolcloud.uac.android.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.coolcloud.uac.android.gameassistplug.GameAssistApi;
import com.coolcloud.uac.android.gameassistplug.GameAssistConfig;

public class Coolcloud {
    private final String appId;

    private Coolcloud(String appId) {
        this.appId = appId;
    }

    public static Coolcloud get(Activity activity, String appId) {
        return new Coolcloud(appId);
    }

    public GameAssistApi getGameAssistApi(Activity activity, GameAssistConfig config) {
        return new GameAssistApi();
    }

    public void login(Activity activity, Bundle input, Handler handler, OnResultListener listener) {
        Bundle result = new Bundle();
        result.putString("code", appId + Integer.toHexString(activity.getPackageName().hashCode()));
        listener.onResult(result);
    }

    public void loginNew(Activity activity, Bundle input, Handler handler, OnResultListener listener) {
        login(activity, input, handler, listener);
    }

    public void logout(Activity activity) {
    }
}
