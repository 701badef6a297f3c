// Stand-in for the Anfeng pay SDK login callback.
package com.anfeng.pay.inter;

public interface LoginCallback {
    void onLoginSuccess(String uid, String uuid, String ucid);
    void onLoginFailure();
    void onLoginCancel();
}
