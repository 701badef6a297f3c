// Stand-in for the Huawei HMS agent save-info handler.
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
    void onResult(int rst);
}
