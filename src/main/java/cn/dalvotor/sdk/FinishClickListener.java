/*
 * Closes the owning web page activity on any click, skipping the goBackOrFinish step that the back
 * handler uses.
 */
package cn.dalvotor.sdk;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final WebviewPageActivity activity;

    FinishClickListener(WebviewPageActivity webviewPageActivity) {
        this.activity = webviewPageActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
