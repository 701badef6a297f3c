// Stand-in for the host framework's IAP plugin interface.
package com.peltetra.framework;

import java.util.Hashtable;

public interface InterfaceIAP {
    void payForProduct(Hashtable<String, String> info);
    void setDebugMode(boolean debug);
    String getSDKVersion();
    String getPluginVersion();
    String getPluginId();
    String getOrderId();
}
