// Stand-in for the PPTV VAS SDK exit listener.
package com.pptv.vassdk.agent.listener;

public interface ExitDialogListener {
    void onExit();
    void onContinue();
}
