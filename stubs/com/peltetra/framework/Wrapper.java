// Stand-in for the host framework's Wrapper: developer info the host fills in, and the one hook
// through which plugin results (user and IAP action results) reach the host.
package com.peltetra.framework;

import java.util.Hashtable;

public class Wrapper {
    private static final Hashtable<String, String> developerInfo = new Hashtable<String, String>();
    private static ResultListener resultListener;

    /** How plugin results reach the host. */
    public interface ResultListener {
        void onResult(Object plugin, int code, String msg);
    }

    public static void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    static void notifyResult(Object plugin, int code, String msg) {
        if (resultListener != null) resultListener.onResult(plugin, code, msg);
    }

    /** The host's developer info; the host puts its keys in before it builds the plugins. */
    public static Hashtable<String, String> getDeveloperInfo() {
        return developerInfo;
    }

    public static String getSDKParm_r_order_url(String serverName) {
        return "";
    }

    public static String getSDKParm_r_nofify_url(String serverName) {
        return "";
    }
}
