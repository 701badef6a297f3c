// Stand-in for the host framework's activity lifecycle callback.
package com.peltetra.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivityCallback {
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onRestart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onNewIntent(Intent intent);
    void onSaveInstanceState(Bundle outState);
    void onConfigurationChanged(Configuration newConfig);
    void onBackPressed();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onWindowFocusChanged(boolean hasFocus);
}
