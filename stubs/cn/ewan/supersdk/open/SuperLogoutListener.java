// Stand-in for the EWan super SDK logout listener.
package cn.ewan.supersdk.open;

public interface SuperLogoutListener {
    void onGameExit();
    void onGamePopExitDialog();
}
