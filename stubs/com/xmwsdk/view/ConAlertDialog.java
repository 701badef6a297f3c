// Stand-in for the XMW (xmwan) SDK exit dialog.
package com.xmwsdk.view;

import android.app.Activity;

public class ConAlertDialog {
    public ConAlertDialog(Activity activity) {
    }
}
