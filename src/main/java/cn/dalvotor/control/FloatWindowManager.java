/*
 * Opens an account-management view, ignoring taps that come within 500 ms of the last accepted
 * one. sdkMode 1 opens the passport settings screen; any other value opens the Umipay account
 * view.
 */
package cn.dalvotor.control;

import android.app.Activity;

import cn.dalvotor.commonsdk.util.Logger;

import com.uucun.android.passport.openApi.SdkCallback;
import com.uucun.android.passport.openApi.SdkOpenApi;

import net.ouwan.umipay.android.api.UmipaySDKManager;

public class FloatWindowManager {
    private static int sdkMode;
    private static int clickCount = 0;
    private static Object lock = new Object();
    /**
     * Starts at class-load time, so a tap within 500 ms of loading is dropped too. For example, a
     * tap 300 ms after the last accepted one is rejected, while one at 600 ms is accepted and
     * resets the timer.
     */
    private static long lastClickTime = System.currentTimeMillis();

    public static void showAccountView(Activity c) {
        long now = System.currentTimeMillis();
        if(now - lastClickTime > 500) {  //每次点击时间超过500毫秒视为有效点击
            lastClickTime = now;
        } else {
            Logger.d("FloatWindowManager", "点击太频繁，改点击无效");
            return;
        }
        if (sdkMode == 1) {
            SdkOpenApi.openSdkSetting(new SdkCallback() {});
        } else {
            UmipaySDKManager.showAccountManagerView(c);
        }
    }
}
