// Stand-in for the KaoPu super SDK exit callback.
package com.kaopu.supersdk.callback;

public interface KPExitCallBack {
    void exitSuccess();
}
