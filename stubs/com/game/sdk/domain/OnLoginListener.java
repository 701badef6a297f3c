// Stand-in for the AiYueWan (YT) channel SDK login listener.
package com.game.sdk.domain;

public interface OnLoginListener {
    void loginSuccess(LogincallBack back);
    void loginError(LoginErrorMsg error);
}
