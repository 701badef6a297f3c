// Stand-in for the LeWan (lewanduo) channel SDK pay callback.
package com.lewanduo.sdk.activity;

import java.util.TreeMap;

public interface ILewanPayCallBack {
    void onSubmint(TreeMap<String, String> result);
    void onPaySuccess(TreeMap<String, String> result);
    void onPayFail(TreeMap<String, String> result);
    void onCancel();
}
