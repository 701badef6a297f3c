// Stand-in for the vivo union SDK account callback.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);
    void onVivoAccountLoginCancel();
    void onVivoAccountLogout(int code);
}
