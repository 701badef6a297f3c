// Stand-in for the JiFeng (gfan) channel SDK login control.
package com.mappn.sdk.uc;

public class LoginControl {
    public interface Listener {
        void onComplete(LoginResult result);
    }
}
