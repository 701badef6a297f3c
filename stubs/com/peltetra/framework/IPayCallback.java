// Stand-in for the host framework's pay callback.
package com.peltetra.framework;

public interface IPayCallback {
    void onSuccessed(int code, String msg);
    void onFailed(int code, String msg);
}
