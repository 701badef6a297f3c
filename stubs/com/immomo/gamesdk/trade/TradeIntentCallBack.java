// Stand-in for the MoMo game SDK trade callback.
package com.immomo.gamesdk.trade;

import android.content.Context;
import android.content.Intent;

public interface TradeIntentCallBack {
    void doSuccess(int money, Intent data, Context context);
    void doFail(int resultCode, String errorDesc, Context context);
    void doCancel(Context context);
}
