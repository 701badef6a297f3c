// Stand-in for the Jinli (gionee) game SDK account.
package com.gionee.gamesdk.floatwindow;

public class AccountInfo {
    public String mPlayerId, mToken, mUserId, mNickName;

    @Override
    public String toString() {
        return "AccountInfo{mUserId=" + mUserId + ", mPlayerId=" + mPlayerId + "}";
    }
}
