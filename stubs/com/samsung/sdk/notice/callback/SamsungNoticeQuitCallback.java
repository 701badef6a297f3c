// Stand-in for the Samsung notice SDK quit callback.
package com.samsung.sdk.notice.callback;

public interface SamsungNoticeQuitCallback {
    void noticeQuitCallBack(int code, String reason);
}
