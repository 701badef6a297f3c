// Stand-in for the MoMo game SDK launcher.
package com.immomo.gamesdk.api;

import android.app.Activity;
import android.content.Intent;

public class MDKLaunch {
    public Intent getPersionalCenterActivityIntet(Activity activity) {
        return new Intent().setPackage(activity.getPackageName());
    }
}
