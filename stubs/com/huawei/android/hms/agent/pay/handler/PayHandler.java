// Stand-in for the Huawei HMS agent pay handler.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {
    void onResult(int rst, PayResultInfo info);
}
