// Stand-in for the 11wan (splus) channel SDK init callback.
package com.android.splus.sdk.apiinterface;

import org.json.JSONObject;

public interface InitCallBack {
    void initSuccess(int code, JSONObject result);
    void initFaile(int code, String msg);
}
