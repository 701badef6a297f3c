/*
 * TBS listener that only logs the codes for download finish, download progress and install finish
 * from the X5 core. The install message uses Logger's two-argument form with "app" as the first
 * argument. Nothing here changes SDK state.
 */
package cn.dalvotor.sdk;

import cn.dalvotor.sdk.util.Logger;

import com.tencent.smtt.sdk.TbsListener;

class X5TbsListener implements TbsListener {
    final DalvotorSdkManager owner;

    X5TbsListener(DalvotorSdkManager dalvotorSdkManager) {
        this.owner = dalvotorSdkManager;
    }

    @Override
    public void onDownloadFinish(int i) {
        Logger.d("X5 onDownloadFinish is " + i);
    }

    @Override
    public void onDownloadProgress(int i) {
        Logger.d("X5 onDownloadProgress:" + i);
    }

    @Override
    public void onInstallFinish(int i) {
        Logger.d("app", "onInstallFinish is " + i);
    }
}
