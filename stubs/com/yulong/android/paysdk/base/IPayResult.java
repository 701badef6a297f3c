// Stand-in for the Coolpad (Coolpay) pay SDK result callback.
package com.yulong.android.paysdk.base;

import com.yulong.android.paysdk.base.common.CoolPayResult;

public interface IPayResult {
    void onResult(CoolPayResult result);
}
