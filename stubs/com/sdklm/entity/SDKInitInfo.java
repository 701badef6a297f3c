// Stand-in for the ShouMeng (sdklm) SDK init info.
package com.sdklm.entity;

import android.content.Context;

import com.sdklm.listener.OnSDKListener;

public class SDKInitInfo {
    /** Read by the stand-in ShouMengSDKManager. */
    public OnSDKListener sdkListener;

    public void setContext(Context context) {}
    public void setDebug(boolean debug) {}
    public void setSdkListener(OnSDKListener listener) { sdkListener = listener; }
    public void setExtStr(String ext) {}
}
