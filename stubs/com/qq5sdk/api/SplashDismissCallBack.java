// Stand-in for the QQ5 (SZMY) SDK splash callback.
package com.qq5sdk.api;

public interface SplashDismissCallBack {
    void onDismiss();
}
