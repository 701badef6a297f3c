// Stand-in for the AiYueWan (YT) channel SDK login error.
package com.game.sdk.domain;

public class LoginErrorMsg {
}
