// Stand-in for the 11wan (splus) channel SDK channel info.
package com.android.splus.sdk.apiinterface;

public class SdkChanelInfo {
    public String getChannelId() { return ""; }
    public String getChannelLable() { return ""; }
    public String getChannelName() { return ""; }
}
