// Stand-in for the MoMo game SDK: plain account from the registered app id and the package.
package com.immomo.gamesdk.api;

import android.app.Activity;
import android.content.Intent;

import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.http.HttpCallBack;

public class MDKMomo {
    private static final MDKMomo INSTANCE = new MDKMomo();
    private String appId = "";
    private MDKPersional user;

    public static MDKMomo defaultMDKMomo() {
        return INSTANCE;
    }

    public void registerWithAppinfo(String appId, String homeUrl, String scheme, Activity activity) {
        this.appId = appId;
    }

    public void login(Activity activity, HttpCallBack<MDKPersional> callBack) {
        user = new MDKPersional(appId + Integer.toHexString(activity.getPackageName().hashCode()));
        callBack.doSucess(user, Integer.toHexString((user.getUserId() + System.currentTimeMillis()).hashCode()));
    }

    public void loginWithAuth(int requestCode, int resultCode, Intent data, HttpCallBack<MDKPersional> callBack, Activity activity) {
        login(activity, callBack);
    }

    /** The account of the last login, or null. */
    public MDKPersional currentUser() {
        return user;
    }

    public void logout() {
        user = null;
    }

    public void appBecomeActive() {}
    public void appBecomeBackgroud() {}
    public void setGameServer(GameServer server) {}
    public void submitPlayerDataWithDic(String json) {}
}
