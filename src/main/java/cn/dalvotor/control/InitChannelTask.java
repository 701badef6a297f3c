/*
 * Runnable that marks the SDK initialized, then initializes the outer object's channel with a new
 * SdkCallbackBridge, mirroring initHandler's message 1; channelImpl must already be resolved.
 */
package cn.dalvotor.control;

import cn.dalvotor.commonsdk.futils.FLogger;

class InitChannelTask implements Runnable {

    final NoticeCheckTask task;

    InitChannelTask(NoticeCheckTask t) {
        task = t;
    }

    public void run() {
        FLogger.d("dalvotor_common", "初始化渠道...");

        task.outer.sdkInitialized = true;
        task.outer.channelImpl.init(CommonSdkImpl.mActivity, task.outer.initInfo,
                task.outer.callback, new SdkCallbackBridge(CommonSdkImpl.mActivity,
                        task.outer.callback, task.outer.channelImpl));
    }
}
