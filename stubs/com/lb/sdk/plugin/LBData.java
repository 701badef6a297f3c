// Stand-in for the LieBao (lb) SDK data plugin.
package com.lb.sdk.plugin;

import com.lb.sdk.bean.UserExtraData;

public class LBData {
    private static final LBData INSTANCE = new LBData();

    public static LBData getInstance() { return INSTANCE; }
    public void submitUserData(UserExtraData data) {}
}
