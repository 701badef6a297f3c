// Stand-in for the Dangle (downjoy) channel SDK logout listener.
package com.downjoy;

public interface LogoutListener {
    void onLogoutSuccess();
    void onLogoutError(String msg);
}
