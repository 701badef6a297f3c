// Stand-in for the Coolpad (Coolcloud) game assistant.
package com.coolcloud.uac.android.gameassistplug;

public class GameAssistApi {
    public void addOnSwitchingAccountListen(SwitchingAccount listener) {
    }

    public interface SwitchingAccount {
        void onSwitchingAccounts();
    }
}
