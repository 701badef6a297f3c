// Stand-in for the host framework's IAP state holder.
package com.peltetra.framework.java;

public class RSDKIAP {
    private static final RSDKIAP INSTANCE = new RSDKIAP();

    public static RSDKIAP getInstance() {
        return INSTANCE;
    }

    public void resetPayState() {
    }
}
