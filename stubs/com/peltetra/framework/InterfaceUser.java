// Stand-in for the host framework's user plugin interface.
package com.peltetra.framework;

public interface InterfaceUser {
    void login();
    boolean isLogined();
    String getUserID();
    String getUserIDWithPrefix();
    String getUserIDPrefix();
    String getLoginUserType();
    boolean isSupportFunction(String functionName);
    String getPluginId();
    void setDebugMode(boolean debug);
    String getSDKVersion();
    String getPluginVersion();
    void setGameUserInfo(GameUserInfo info);
}
