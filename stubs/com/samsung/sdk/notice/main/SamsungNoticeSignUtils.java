// Stand-in for the Samsung notice SDK signing: no signing.
package com.samsung.sdk.notice.main;

public class SamsungNoticeSignUtils {
    public static String getNoticeParams(String appId, String packageName, String appKey) { return ""; }
}
