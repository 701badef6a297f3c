/*
 * A TimerTask that, on each run, uploads three kinds of collected logs through the shared
 * ApiClient: floating view, registration steps and menu.
 */
package cn.dalvotor.sdk;

import android.content.Context;

import cn.dalvotor.sdk.api.ApiClient;

import java.util.TimerTask;

/**
 * Sends the collected statistics logs.
 */
class PeriodicSyncTask extends TimerTask {

    private Context context;

    public PeriodicSyncTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        // The three sends run in this order on the timer's thread.
        ApiClient.getInstance(this.context).sendFloatViewLog();
        ApiClient.getInstance(this.context).sendRegStepLog();
        ApiClient.getInstance(this.context).sendMenuLog();
    }
}
