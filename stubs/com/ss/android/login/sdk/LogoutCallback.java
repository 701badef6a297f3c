// Stand-in for the Toutiao (ss) logout callback.
package com.ss.android.login.sdk;

public interface LogoutCallback {
    void onSuccess(boolean updateSessionKey);
}
