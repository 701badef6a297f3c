// Stand-in for the Weibo (Sina) game SDK: plain account, unpaid unless standin.PaySwitch says paid.
package com.weibo.game.sdk;

import android.app.Activity;

import com.weibo.game.sdk.callback.SinaGameCallBack;
import com.weibo.game.sdk.callback.SinaUser;

import standin.PaySwitch;

public class WeiboGameSDKAPI {
    public static void init(Activity activity) {
    }

    public static void login(Activity activity, SinaGameCallBack callBack) {
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        callBack.onResult(1, new SinaUser(id, id, id));
    }

    /**
     * Answers at once, with no Weibo pay screen.
     */
    public static void pay(Activity activity, int amount, String name, String desc, String ext, SinaGameCallBack callBack) {
        callBack.onResult(PaySwitch.isPaid() ? 1 : 3, null);
    }

    public static void exit(Activity activity, SinaGameCallBack callBack) {
        callBack.onResult(1, null);
    }

    public static void logout(Activity activity) {
    }
}
