// Stand-in for the LinYou (sandglass) channel SDK config.
package com.sandglass.game.model;

import android.os.Bundle;

public class SGGameConfig {
    private String productId = "";

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setDebugState(boolean debug) {}
    public void setLocation(String location) {}
    public void setorientation(int orientation) {}
    public void setAdvertiseId(String id) {}
    public void setSignKey(String signKey) {}
    public void setChannelParameter(Bundle parameter) {}
}
