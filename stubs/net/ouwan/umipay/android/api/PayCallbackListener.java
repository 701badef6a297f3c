// Stand-in for the Umipay (ouwan) SDK pay callback.
package net.ouwan.umipay.android.api;

public interface PayCallbackListener {
    void onPay(int code);
}
