// Stand-in for the Baidu (duoku) game SDK activity analytics.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAnalytics {
    public ActivityAnalytics(Activity activity) {}
    public void onResume() {}
    public void onPause() {}
}
