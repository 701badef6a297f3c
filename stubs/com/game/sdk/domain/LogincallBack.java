// Stand-in for the AiYueWan (YT) channel SDK login result.
package com.game.sdk.domain;

public class LogincallBack {
    public String username, logintime, sign;
}
