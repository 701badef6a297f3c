// Stand-in for the YouLong (ylwl) super SDK callback.
package com.ylwl.supersdk.callback;

public interface YLExitCallBack {
    void onExit();
}
