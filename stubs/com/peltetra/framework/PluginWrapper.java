// Stand-in for the host framework's PluginWrapper: main-thread runner and the plugin's lifecycle
// hook, which the host activity reads back to forward its lifecycle.
package com.peltetra.framework;

import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {
    private static IActivityCallback activityCallback;

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void setActivityCallback(IActivityCallback callback) {
        activityCallback = callback;
    }

    public static IActivityCallback getActivityCallback() {
        return activityCallback;
    }
}
