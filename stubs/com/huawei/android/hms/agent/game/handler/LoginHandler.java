// Stand-in for the Huawei HMS agent login handler.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.entity.game.GameUserData;

public interface LoginHandler {
    void onChange();
    void onResult(int rst, GameUserData data);
}
