/*
 * Forwards every click to the owning web page activity's goBackOrFinish method, holding no state
 * beyond that activity reference.
 */
package cn.dalvotor.sdk;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebviewPageActivity activity;

    BackClickListener(WebviewPageActivity webviewPageActivity) {
        this.activity = webviewPageActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBackOrFinish();
    }
}
