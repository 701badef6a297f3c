// Stand-in for the LinYou (sandglass) channel SDK callback SGPayCallBackInf.
package com.sandglass.game.interf;

import com.sandglass.game.model.SGResult;

public interface SGPayCallBackInf {
    void onPay(SGResult result);
}
