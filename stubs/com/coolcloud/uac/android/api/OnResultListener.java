// Stand-in for the Coolpad (Coolcloud) account SDK result listener.
package com.coolcloud.uac.android.api;

import android.os.Bundle;

public interface OnResultListener {
    void onResult(Bundle result);
    void onError(ErrInfo errInfo);
    void onCancel();
}
