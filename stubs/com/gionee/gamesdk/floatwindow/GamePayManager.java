// Stand-in for the Jinli (gionee) game SDK pay manager: unpaid unless standin.PaySwitch says paid.
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;

import standin.PaySwitch;

public class GamePayManager {
    private static final GamePayManager INSTANCE = new GamePayManager();

    public static GamePayManager getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String channelResult, GamePayCallBack callBack) {
        if (PaySwitch.isPaid()) callBack.onPaySuccess();
        else callBack.onPayFail(new Exception("pay cancelled"));
    }
}
