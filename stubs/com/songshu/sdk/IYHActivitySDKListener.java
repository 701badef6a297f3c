// Stand-in for the SongShu (YinHu) channel SDK listener.
package com.songshu.sdk;

import android.view.KeyEvent;

import com.songshu.sdk.verify.UToken;

public interface IYHActivitySDKListener {
    void onResult(int code, String message);
    void onInitResult(InitResult result);
    void onLoginResult(String result);
    void onAuthResult(UToken token);
    void onSwitchAccount();
    void onLogout();
    void onPayResult(YHPayResult result);
    void onSureQuitResult();
    void onCancelQuitResult();
    void onKeyDowns(int keyCode, KeyEvent event);
}
