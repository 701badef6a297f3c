// Stand-in for the OPPO (nearme) game center SDK app helper.
package com.nearme.game.sdk.common.util;

import android.app.Activity;

public class AppUtil {
    public static void exitGameProcess(Activity activity) {
    }
}
