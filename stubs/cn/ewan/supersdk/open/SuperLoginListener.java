// Stand-in for the EWan super SDK login listener.
package cn.ewan.supersdk.open;

public interface SuperLoginListener {
    void onLoginSuccess(SuperLogin login);
    void onLoginFail(String msg);
    void onLoginCancel();
    void onNoticeGameToSwitchAccount();
    void onSwitchAccountSuccess(SuperLogin login);
}
