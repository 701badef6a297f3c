// Stand-in for the vivo union SDK exit callback.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();
    void onExitCancel();
}
