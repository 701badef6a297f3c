// Stand-in for the LinYou (sandglass) channel SDK callback SGReportDataBackInf.
package com.sandglass.game.interf;

import com.sandglass.game.model.SGResult;

public interface SGReportDataBackInf {
    void onCallBack(SGResult result);
}
