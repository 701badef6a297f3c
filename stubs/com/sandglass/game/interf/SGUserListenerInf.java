// Stand-in for the LinYou (sandglass) channel SDK callback SGUserListenerInf.
package com.sandglass.game.interf;

import com.sandglass.game.model.SGResult;

public interface SGUserListenerInf {
    void onLogin(SGResult result);
    void onLogout(SGResult result);
}
