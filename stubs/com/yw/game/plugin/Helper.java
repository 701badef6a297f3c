// Stand-in for the YueWen (yw game) channel SDK plugin helper.
package com.yw.game.plugin;

public class Helper {
    public static void onConfigurationChanged() {
    }
}
