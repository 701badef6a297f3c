/*
 * Starts the charge widget download when the update dialog's button is pressed, swapping the
 * button for a progress bar. Download progress goes to UpdateProgressListener, and the target file
 * is the one chosen by launchChargeByNetwork.
 */
package cn.dalvotor.sdk;

import android.view.View;

import cn.dalvotor.sdk.download.DownloadTask;
import cn.dalvotor.sdk.entry.ChargeInfo;
import cn.dalvotor.sdk.ui.UpdateDialog;

import java.io.File;

class UpdateDownloadClickListener implements View.OnClickListener {
    private final UpdateDialog dialog;
    private final ChargeInfo chargeInfo;
    private final File apkFile;
    final DalvotorSdkManager sdk;

    UpdateDownloadClickListener(DalvotorSdkManager dalvotorSdkManager, UpdateDialog updateDialog, ChargeInfo config, File installFile) {
        sdk = dalvotorSdkManager;
        dialog = updateDialog;
        chargeInfo = config;
        apkFile = installFile;
    }

    @Override
    public void onClick(View v) {
        // Hiding the button means it cannot be pressed again while this download runs.
        dialog.button.setVisibility(View.GONE);
        dialog.progressBar.setVisibility(View.VISIBLE);
        // Downloads from the configured URL into apkFile, using the manager's current activity as
        // the context.
        DownloadTask task = new DownloadTask(sdk.currentActivity, chargeInfo.chargeUpdate.downloadUrl, apkFile, 0);
        task.setMode(1);
        task.setTitle("Acme游戏快捷支付");
        /** 加入进度条更新监听 **/
        task.setListener(new UpdateProgressListener(this, dialog));
        task.start();
    }
}
