// Stand-in for the Samsung (iAppPay) SDK login callback.
package com.samsung.interfaces.callback;

import java.util.Map;

public interface ILoginResultCallback {
    void onSuccess(String userId, Map<String, String> userInfo);
    void onFaild(String errorCode, String errorMessage);
    void onCanceled();
}
