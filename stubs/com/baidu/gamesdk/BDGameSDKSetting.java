// Stand-in for the Baidu (duoku) game SDK settings.
package com.baidu.gamesdk;

public class BDGameSDKSetting {
    int appId;

    public enum Domain { RELEASE }

    public enum Orientation { LANDSCAPE, PORTRAIT }

    public void setAppID(int appId) { this.appId = appId; }
    public void setAppKey(String appKey) {}
    public void setDomain(Domain domain) {}
    public void setOrientation(Orientation orientation) {}
}
