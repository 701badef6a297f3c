/*
 * Chrome client for the activity's X5 WebView. It fills the activity's title bar from the page
 * title and hands file-chooser requests back to the activity. When the device is offline,
 * onReceivedTitle shows the network-error label instead of the title. Both file-chooser entry
 * points pass the WebView's upload callback to the activity.
 */
package cn.dalvotor.sdk;

import android.text.TextUtils;

import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.util.Logger;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class WebPageChromeClient extends WebChromeClient {
    final WebviewPageActivity activity;

    WebPageChromeClient(WebviewPageActivity webviewPageActivity) {
        this.activity = webviewPageActivity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger.d("webview title:" + view.getTitle());
        if (!ApiClient.isNetworkConnected(view.getContext())) {
            this.activity.titleView.setText("网络异常");
        } else if (this.activity.titleView != null && !TextUtils.isEmpty(view.getTitle())) {
            String titleText = view.getTitle();
            // Titles over ten characters keep their first ten followed by an ellipsis, so a
            // 14-character title becomes 10 characters plus "...".
            if (titleText.length() > 10) {
                titleText = titleText.substring(0, 10) + "...";
            }
            this.activity.titleView.setText(titleText);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback uploadFile, FileChooserParams fileChooserParams) {
        this.activity.openFileChooserForAndroid5(uploadFile);
        // Returning true claims the request, so the WebView waits on the passed callback rather
        // than cancelling the chooser itself.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback uploadFile, String acceptType, String capture) {
        WebviewPageActivity.startFileChooser(this.activity, uploadFile);
    }
}
