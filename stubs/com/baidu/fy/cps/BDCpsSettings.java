// Stand-in for the Baidu CPS promotion SDK (com.baidu.fy.cps).
package com.baidu.fy.cps;

public class BDCpsSettings {
    int appId;
    String appKey;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
