// Stand-in for the AnGuo (KuaiYong) SDK exit listener.
package com.anguotech.xsdk.listener;

public interface AGExitListener {
    void onThirdExiterProvide();
    void onExit();
}
