// Stand-in for the Umipay (ouwan) SDK game parameters.
package net.ouwan.umipay.android.api;

public class GameParamInfo {
    public void setAppId(String v) {}
    public void setAppSecret(String v) {}
    public void setTestMode(boolean v) {}
}
