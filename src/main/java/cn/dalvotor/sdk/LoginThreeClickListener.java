/*
 * Click handler that first dismisses the manager's hint dialog when one exists, then opens
 * AccountActivity with parameters 3 and 2 and null extra data.
 */
package cn.dalvotor.sdk;

import android.app.Activity;
import android.view.View;

class LoginThreeClickListener implements View.OnClickListener {
    final SdkCenterManger manager;
    private final Activity activity;

    LoginThreeClickListener(SdkCenterManger manger, Activity activity) {
        this.manager = manger;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.manager.hintDialog != null) {
            this.manager.hintDialog.dismiss();
        }
        AccountActivity.startWithParams(this.activity, 3, 2, null);
    }
}
