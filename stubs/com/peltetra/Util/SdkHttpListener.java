// Stand-in for the host framework's HTTP listener.
package com.peltetra.Util;

public interface SdkHttpListener {
    void onResponse(String response);
    void onError();
}
