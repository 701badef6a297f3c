// Stand-in for the Umipay (ouwan) SDK exit callback.
package net.ouwan.umipay.android.api;

public interface ExitDialogCallbackListener {
    void onExit(int code);
}
