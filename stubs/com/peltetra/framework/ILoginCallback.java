// Stand-in for the host framework's login callback.
package com.peltetra.framework;

public interface ILoginCallback {
    void onSuccessed(int code, String msg);
    void onFailed(int code, String msg);
}
