/*
 * Timer task that posts the -1 failure message to chargeHandler when the outer object's order is
 * not yet done.
 */
package cn.dalvotor.control;

import java.util.TimerTask;

class OrderTimeoutTask extends TimerTask {

    final NoticeDialogTask task;

    OrderTimeoutTask(NoticeDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!this.task.outer.orderDone)
            this.task.outer.chargeHandler.sendEmptyMessage(-1);
    }
}
