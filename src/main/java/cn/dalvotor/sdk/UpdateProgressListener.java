/*
 * Download listener that copies a task's percentage progress into the update dialog. Per-tick
 * increments are ignored, so only onProgress drives the dialog, and it cancels the dialog once
 * progress reaches exactly 100 while the dialog is showing; a task at 99 leaves the dialog open.
 */
package cn.dalvotor.sdk;

import cn.dalvotor.sdk.download.DownloadListener;
import cn.dalvotor.sdk.download.DownloadTask;
import cn.dalvotor.sdk.ui.UpdateDialog;

class UpdateProgressListener implements DownloadListener {
    private final UpdateDialog dialog;
    final UpdateDownloadClickListener manager;

    UpdateProgressListener(UpdateDownloadClickListener manager, UpdateDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onProgressTick(DownloadTask downloadTask, int addition) {
    }

    @Override
    public void onProgress(DownloadTask downloadTask, long currentlyDownloadSize) {
        this.dialog.setProgress(downloadTask.getProgress());
        if (downloadTask.getProgress() == 100 && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.cancel();
        }
    }
}
