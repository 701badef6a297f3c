// Stand-in for the LieBao (lb) SDK user plugin: plain account; answers through the listener set on LBSDK.
package com.lb.sdk.plugin;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.Response;

public class LBUser {
    private static final LBUser INSTANCE = new LBUser();

    public static LBUser getInstance() { return INSTANCE; }

    public void login() {
        LBSDK sdk = LBSDK.getInstance();
        sdk.listener.onLoginResult(new LoginResult(Integer.toHexString(sdk.activity.getPackageName().hashCode())));
    }

    public boolean isSupport(String feature) { return "exit".equals(feature); }

    /** 1 quits the game. */
    public void exit() { LBSDK.getInstance().listener.onExit(new Response(1)); }

    public void logout() { LBSDK.getInstance().listener.onLogout(new Response(1)); }
}
