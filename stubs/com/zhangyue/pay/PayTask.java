// Stand-in for the ZhangYue pay SDK: unpaid (an error) unless standin.PaySwitch says paid; its listener has no success.
package com.zhangyue.pay;

import android.app.Activity;

import standin.PaySwitch;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public void pay(String order, PayListener listener) {
        if (!PaySwitch.isPaid()) listener.onPayError(-1, "cancelled");
    }
}
