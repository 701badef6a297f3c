// Stand-in for the Samsung notice SDK.
package com.samsung.sdk.notice;

import android.app.Activity;

import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;
import com.samsung.sdk.notice.callback.SamsungNoticeQuitCallback;

public class SamsungNoticeSdk {
    public static void showLoginNotice(Activity activity, String appId, String params, SamsungNoticeLoginCallback callback) {}

    /** 2 quits the game. */
    public static void showQuitNotice(Activity activity, SamsungNoticeQuitCallback callback) {
        callback.noticeQuitCallBack(2, "");
    }
}
