// Stand-in for the KuBi (zhuoyou) channel SDK init listener.
package com.zhuoyou.pay.sdk.listener;

import com.zhuoyou.pay.sdk.account.UserInfo;

public interface ZYInitListener {
    void iniSuccess(UserInfo userInfo);
    void iniFail(String msg);
}
