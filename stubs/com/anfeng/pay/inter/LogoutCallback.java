// Stand-in for the Anfeng pay SDK logout callback.
package com.anfeng.pay.inter;

public interface LogoutCallback {
    void onLogout();
}
