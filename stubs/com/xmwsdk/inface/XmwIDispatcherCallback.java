// Stand-in for the XMW (xmwan) SDK callback.
package com.xmwsdk.inface;

public interface XmwIDispatcherCallback {
    void onFinished(int code, String data);
}
