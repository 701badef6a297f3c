// Stand-in for the LinYou (sandglass) channel SDK callback SGUpdateCallBackInf.
package com.sandglass.game.interf;

import com.sandglass.game.model.UpdateInfo;

public interface SGUpdateCallBackInf {
    void onResult(UpdateInfo info);
}
