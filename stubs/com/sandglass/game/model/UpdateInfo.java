// Stand-in for the LinYou (sandglass) channel SDK update info.
package com.sandglass.game.model;

public class UpdateInfo {
    public boolean isUpdate() { return false; }
    public String getUrl() { return ""; }
}
