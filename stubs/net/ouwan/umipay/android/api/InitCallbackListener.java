// Stand-in for the Umipay (ouwan) SDK init callback.
package net.ouwan.umipay.android.api;

public interface InitCallbackListener {
    void onSdkInitFinished(int code, String msg);
}
