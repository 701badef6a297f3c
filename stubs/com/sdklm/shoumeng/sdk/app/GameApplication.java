// Stand-in for the ShouMeng (sdklm) SDK application hook.
package com.sdklm.shoumeng.sdk.app;

import android.app.Application;

public class GameApplication {
    public static void init(Application application) {}
}
