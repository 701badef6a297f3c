// Stand-in for the Baidu (duoku) game SDK ad page.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAdPage {
    public ActivityAdPage(Activity activity, Listener listener) {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}

    public interface Listener {
        void onClose();
    }
}
