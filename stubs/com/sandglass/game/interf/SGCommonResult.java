// Stand-in for the LinYou (sandglass) channel SDK callback SGCommonResult.
package com.sandglass.game.interf;

import android.os.Bundle;

import com.sandglass.game.model.SGResult;

public interface SGCommonResult {
    void onComplete(SGResult result, Bundle extra);
}
