// Stand-in for the KaoPu super SDK logout callback.
package com.kaopu.supersdk.callback;

public interface KPLogoutCallBack {
    void onLogout(boolean loginShown);
}
