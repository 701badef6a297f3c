// Stand-in for the JiFeng (gfan) channel SDK init control.
package com.mappn.sdk.init;

public class InitControl {
    public interface Listener {
        void onComplete();
    }
}
