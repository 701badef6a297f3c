// Stand-in for the vivo union SDK pay callback.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(String transNo, boolean success, String resultCode);
}
