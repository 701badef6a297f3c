// Stand-in for the HTC (jolo) channel SDK pay types.
package com.jolo.jolopay;

import android.content.Intent;

public class JoloPay {
    public interface onPayResult {
        void onPay(int resultCode, Intent data);
    }
}
