/*
 * Confirm handler for a tips dialog. It reports to the caller's ExitCallBack with the exit-game
 * label and code 0, while the matching close handler reports code 2.
 */
package cn.dalvotor.sdk;

import cn.dalvotor.sdk.api.ExitCallBack;
import cn.dalvotor.sdk.ui.TipsDialog.TipsActionListener;

class ExitConfirmListener implements TipsActionListener {
    final DalvotorSdkManager owner;
    private final ExitCallBack back;

    ExitConfirmListener(DalvotorSdkManager dalvotorSdkManager, ExitCallBack back) {
        this.owner = dalvotorSdkManager;
        this.back = back;
    }

    @Override
    public void onConfirm() {
        this.back.onFinish("退出游戏", 0);
    }
}
