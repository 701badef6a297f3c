// Stand-in for the Tencent X5 web view SDK (TBS): chrome callbacks, handed on from android.webkit by WebView.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public static abstract class FileChooserParams {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }
}
