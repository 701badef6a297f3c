// Stand-in for the MoMo game SDK profile query: answers the logged-in account, or cancel.
package com.immomo.gamesdk.api;

import android.app.Activity;

import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.exception.MDKException;
import com.immomo.gamesdk.http.HttpCallBack;

public class MDKInfo {
    public void getPersonalInfo(Activity activity, HttpCallBack<MDKPersional> callBack) throws MDKException {
        MDKPersional user = MDKMomo.defaultMDKMomo().currentUser();
        if (user != null) callBack.doSucess(user);
        else callBack.doCancel();
    }
}
