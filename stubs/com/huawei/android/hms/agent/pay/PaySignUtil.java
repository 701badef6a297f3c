// Stand-in for the Huawei HMS agent pay signing: no sign.
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.entity.pay.PayReq;

public class PaySignUtil {
    public static String calculateSignString(PayReq req, String privateKey) {
        return "";
    }
}
