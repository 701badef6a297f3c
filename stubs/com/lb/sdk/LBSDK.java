// Stand-in for the LieBao (lb) SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.lb.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.lb.sdk.listener.ILBSDKListener;

public class LBSDK {
    private static final LBSDK INSTANCE = new LBSDK();
    /** Stand-in state the plugin stand-ins answer through. */
    public Activity activity;
    public ILBSDKListener listener;

    public static LBSDK getInstance() { return INSTANCE; }

    public void init(Activity activity) { this.activity = activity; }
    public void setSDKListener(ILBSDKListener listener) { this.listener = listener; }
    public void onCreate() {}
    public void onDestroy() {}
    public void onStart() {}
    public void onRestart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onConfigurationChanged(Configuration config) {}
    public void onBackPressed() {}
    public void onNewIntent(Intent intent) {}
}
