// Stand-in for the LinYou (sandglass) channel SDK callback SGExitCallbackInf.
package com.sandglass.game.interf;

import com.sandglass.game.model.SGResult;

public interface SGExitCallbackInf {
    void onNo3rdExiterProvide();
    void onExit();
}
