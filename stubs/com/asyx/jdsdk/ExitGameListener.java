// Stand-in for the JDKJ (asyx jdsdk) channel SDK listener ExitGameListener.
package com.asyx.jdsdk;

public interface ExitGameListener {
    void exitGameSuccess();
    void exitGameFail();
}
