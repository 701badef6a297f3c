// Stand-in for the MoMo game SDK crash report.
package com.immomo.gamesdk.crash;

import android.app.Activity;

public class MomoCrashReport {
    private static final MomoCrashReport INSTANCE = new MomoCrashReport();

    public static MomoCrashReport getInstance() {
        return INSTANCE;
    }

    public void initCrashReport(Activity activity) {
    }
}
