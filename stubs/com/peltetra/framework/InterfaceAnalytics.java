// Stand-in for the host framework's analytics plugin interface.
package com.peltetra.framework;

import java.util.Hashtable;

public interface InterfaceAnalytics {
    void startSession();
    void stopSession();
    void setSessionContinueMillis(int millis);
    void setCaptureUncaughtException(boolean capture);
    void setDebugMode(boolean debug);
    void logError(String errorId, String message);
    void logEvent(String eventId);
    void logEvent(String eventId, Hashtable<String, String> params);
    void logTimedEventBegin(String eventId);
    void logTimedEventEnd(String eventId);
    String getSDKVersion();
    String getPluginVersion();
    String getPluginId();
}
