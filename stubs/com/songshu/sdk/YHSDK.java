// Stand-in for the SongShu (YinHu) channel SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.songshu.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

public class YHSDK {
    private static final YHSDK INSTANCE = new YHSDK();
    private IYHActivitySDKListener listener;
    private Activity activity;

    public static YHSDK getInstance() {
        return INSTANCE;
    }

    public void setSDKListener(IYHActivitySDKListener listener) {
        this.listener = listener;
    }

    /** The listener and activity the plugins answer through. */
    public IYHActivitySDKListener getSDKListener() {
        return listener;
    }

    public Activity getContext() {
        return activity;
    }

    public void init(Activity activity) {
        this.activity = activity;
        listener.onResult(1, "init success");
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onCreate() {}
    public void onResume() {}
    public void onPause() {}
    public void onStart() {}
    public void onRestart() {}
    public void onStop() {}
    public void onDestroy() {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onNewIntent(Intent intent) {}
    public void onConfigurationChanged(Configuration newConfig) {}
}
