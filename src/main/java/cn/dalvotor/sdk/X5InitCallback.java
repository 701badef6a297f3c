/*
 * Pre-initialisation callback for the X5 core that only logs two events: core init finishing, and
 * view init finishing together with the boolean the SDK passes.
 */
package cn.dalvotor.sdk;

import cn.dalvotor.sdk.util.Logger;

import com.tencent.smtt.sdk.QbSdk;

class X5InitCallback implements QbSdk.PreInitCallback {
    final DalvotorSdkManager owner;

    X5InitCallback(DalvotorSdkManager dalvotorSdkManager) {
        this.owner = dalvotorSdkManager;
    }

    @Override
    public void onCoreInitFinished() {
        Logger.d("X5 InitFinished");
    }

    @Override
    public void onViewInitFinished(boolean z) {
        Logger.d("X5 onViewInitFinished is " + z);
    }
}
