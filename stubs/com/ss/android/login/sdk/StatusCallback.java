// Stand-in for the Toutiao (ss) login callback.
package com.ss.android.login.sdk;

public interface StatusCallback {
    void onSuccess(String accessToken, long uid);
    void onException(Exception e);
}
