// Stand-in for the LinYou (sandglass) channel SDK result.
package com.sandglass.game.model;

public class SGResult {
    private final boolean ok;
    private final String msg;

    public SGResult(boolean ok, String msg) {
        this.ok = ok;
        this.msg = msg;
    }

    public boolean isOK() { return ok; }
    public String getMsg() { return msg; }
}
