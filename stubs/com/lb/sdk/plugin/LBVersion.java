// Stand-in for the LieBao (lb) SDK version check.
package com.lb.sdk.plugin;

public class LBVersion {
    private static final LBVersion INSTANCE = new LBVersion();

    public static LBVersion getInstance() { return INSTANCE; }
    public void checkVersion() {}
}
