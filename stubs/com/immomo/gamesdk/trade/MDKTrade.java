// Stand-in for the MoMo game SDK trade: unpaid unless standin.PaySwitch says paid.
package com.immomo.gamesdk.trade;

import android.app.Activity;
import android.content.Intent;

import com.immomo.gamesdk.exception.MDKException;

import standin.PaySwitch;

public class MDKTrade {
    private static final MDKTrade INSTANCE = new MDKTrade();

    public static MDKTrade getInstance() {
        return INSTANCE;
    }

    public void gotoPay(String productId, String orderId, MDKTradeType type, TradeIntentCallBack callBack, Activity activity) throws MDKException {
        if (PaySwitch.isPaid()) callBack.doSuccess(0, new Intent().putExtra("orderId", orderId), activity);
        else callBack.doCancel(activity);
    }
}
