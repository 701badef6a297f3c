// Stand-in for the vivo union SDK pay info.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    public VivoPayInfo(String cpOrder, String desc, String amount, String signature, String appId, String order, String uid) {
    }
}
