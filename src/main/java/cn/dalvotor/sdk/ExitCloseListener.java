/*
 * Close handler for a tips dialog. It reports the dismissal to the caller's ExitCallBack with the
 * continue-game label and code 2, and stores nothing else.
 */
package cn.dalvotor.sdk;

import cn.dalvotor.sdk.api.ExitCallBack;
import cn.dalvotor.sdk.ui.TipsDialog.TipsCloseListener;

class ExitCloseListener implements TipsCloseListener {
    final DalvotorSdkManager owner;
    private final ExitCallBack back;

    ExitCloseListener(DalvotorSdkManager dalvotorSdkManager, ExitCallBack back) {
        this.owner = dalvotorSdkManager;
        this.back = back;
    }

    @Override
    public void onClose() {
        this.back.onFinish("继续游戏", 2);
    }
}
