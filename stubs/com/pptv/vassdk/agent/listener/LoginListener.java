// Stand-in for the PPTV VAS SDK login listener.
package com.pptv.vassdk.agent.listener;

import com.pptv.vassdk.agent.model.LoginResult;

public interface LoginListener {
    void onLoginCancel();
    void onLoginSuccess(LoginResult result);
}
