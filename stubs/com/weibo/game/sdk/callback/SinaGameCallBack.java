// Stand-in for the Weibo (Sina) game SDK callback.
package com.weibo.game.sdk.callback;

public interface SinaGameCallBack {
    void onResult(int errorCode, Object data);
}
