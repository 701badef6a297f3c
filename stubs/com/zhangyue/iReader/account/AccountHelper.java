// Stand-in for the ZhangYue (iReader) account SDK: plain account.
package com.zhangyue.iReader.account;

import android.app.Activity;

public class AccountHelper {
    private final IAccountProviderListener listener;

    public AccountHelper(String appId, IAccountProviderListener listener) {
        this.listener = listener;
    }

    public void getAccount(Activity activity, boolean relogin) {
        String id = Integer.toHexString(activity.getPackageName().hashCode());
        listener.onResult(true, id, id);
    }
}
