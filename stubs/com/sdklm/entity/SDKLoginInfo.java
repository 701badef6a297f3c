// Stand-in for the ShouMeng (sdklm) SDK login info.
package com.sdklm.entity;

import android.app.Activity;

public class SDKLoginInfo {
    public void setActivity(Activity v) {}
}
