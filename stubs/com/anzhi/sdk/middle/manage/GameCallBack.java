// Stand-in for the AnZhi channel SDK result callback.
package com.anzhi.sdk.middle.manage;

public interface GameCallBack {
    void callBack(int code, String result);
}
