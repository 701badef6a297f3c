// Stand-in for the Umipay (ouwan) SDK account callback.
package net.ouwan.umipay.android.api;

public interface AccountCallbackListener {
    void onLogout(int code, Object obj);
    void onLogin(int code, GameUserInfo userInfo);
}
