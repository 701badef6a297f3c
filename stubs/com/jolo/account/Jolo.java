// Stand-in for the HTC (jolo) channel SDK account types.
package com.jolo.account;

import android.content.Intent;

public class Jolo {
    public interface onAccountResult {
        void onAccount(int resultCode, Intent extra);
    }
}
