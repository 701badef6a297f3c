// Stand-in for the KuBi (zhuoyou) channel SDK recharge listener.
package com.zhuoyou.pay.sdk.listener;

import com.zhuoyou.pay.sdk.entity.PayParams;

public interface ZYRechargeListener {
    void success(PayParams params, String msg);
    void fail(PayParams params, String msg);
}
