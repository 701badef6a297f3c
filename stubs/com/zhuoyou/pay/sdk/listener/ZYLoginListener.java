// Stand-in for the KuBi (zhuoyou) channel SDK login listener.
package com.zhuoyou.pay.sdk.listener;

public interface ZYLoginListener {
    void logout();
    void login();
}
