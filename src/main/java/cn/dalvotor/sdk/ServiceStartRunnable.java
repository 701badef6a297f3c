/*
 * Runs on the HandlerThread created by init2: it starts DalvotorService, then begins init with the
 * manager's activity and ids and the game's init callback.
 */
package cn.dalvotor.sdk;

import android.content.Intent;

import cn.dalvotor.sdk.api.InitCallBack;

class ServiceStartRunnable implements Runnable {
    private final InitCallBack initCallBack;
    final DalvotorSdkManager sdk;

    ServiceStartRunnable(DalvotorSdkManager dalvotorSdkManager, InitCallBack initCallBack) {
        sdk = dalvotorSdkManager;
        this.initCallBack = initCallBack;
    }

    @Override
    public void run() {
        Intent intent = new Intent(sdk.currentActivity, DalvotorService.class);
        sdk.currentActivity.startService(intent);
        // Init begins right after the service start is requested; the first argument is false here
        // and true in InitAndLoginRunnable.
        DalvotorService.startInit(false, sdk.currentActivity, sdk.fromId, sdk.gameId, initCallBack);
    }
}
