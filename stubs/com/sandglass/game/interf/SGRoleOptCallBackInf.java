// Stand-in for the LinYou (sandglass) channel SDK callback SGRoleOptCallBackInf.
package com.sandglass.game.interf;

import com.sandglass.game.model.SGResult;

public interface SGRoleOptCallBackInf {
    void onUpgrade(SGResult result);
    void onCreate(SGResult result);
}
