/*
 * Exit button handler for NoticeCheckTask's maintenance dialog: it dismisses the dialog, finishes
 * the shared activity and ends the process.
 */
package cn.dalvotor.control;

import android.view.View;

class ExitOnClickListener implements View.OnClickListener {

    final NoticeCheckTask task;

    ExitOnClickListener(NoticeCheckTask t) {
        task = t;
    }

    @Override
    public void onClick(View v) {
        task.outer.dialog.dismiss();
        CommonSdkImpl.mActivity.finish();
        System.exit(0);
    }
}
