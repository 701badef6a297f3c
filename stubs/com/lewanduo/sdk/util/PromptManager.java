// Stand-in for the LeWan (lewanduo) channel SDK exit prompt.
package com.lewanduo.sdk.util;

import android.app.Activity;

public class PromptManager {
    public static void showExitSystem(Activity activity, ExitClickListener listener) {
        listener.onExit();
    }

    public interface ExitClickListener {
        void onmore();
        void onExit();
        void onCancer();
    }
}
