// Stand-in for the iQiyi game SDK init listener.
package com.iqiyi.sdk.platform;

public interface GamePlatformInitListener {
    void onSuccess();
    void onFail(String message);
}
