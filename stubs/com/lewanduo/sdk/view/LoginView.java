// Stand-in for the LeWan (lewanduo) channel SDK login view.
package com.lewanduo.sdk.view;

public class LoginView {
    public interface LoginStateInfo {
        void onLoginSuccess(String msg);
        void onLoginFailed(String msg);
        void onLoginCancel();
    }
}
