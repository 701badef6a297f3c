// Stand-in for the Huawei HMS agent: plain account, unpaid unless standin.PaySwitch says paid.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import standin.PaySwitch;

public class HMSAgent {
    private static Activity activity;

    public static void init(Application application) {}

    /** 0 is connected. */
    public static void connect(Activity activity, ConnectHandler handler) {
        HMSAgent.activity = activity;
        handler.onConnect(0);
    }

    public static void checkUpdate(Activity activity) {}

    public static class Game {
        /** Answers 0 with an authenticated player derived from the connected app. */
        public static void login(LoginHandler handler, int forceLogin) {
            handler.onResult(0, new GameUserData(Integer.toHexString(activity.getPackageName().hashCode())));
        }

        public static void showFloatWindow(Activity activity) {}
        public static void hideFloatWindow(Activity activity) {}
        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {}
    }

    public static class Pay {
        /** 0 with a result is paid; -1 is not paid. */
        public static void pay(PayReq req, PayHandler handler) {
            if (PaySwitch.isPaid()) handler.onResult(0, new PayResultInfo());
            else handler.onResult(-1, null);
        }
    }
}
