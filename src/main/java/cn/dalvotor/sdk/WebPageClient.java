/*
 * WebView client that logs page start and finish and decides who handles each navigation. tel:
 * links go out as a VIEW intent, and schemes other than http and https are swallowed without
 * action. An http or https link is left to the WebView when there is no history to go back to, no
 * hit-test result, a hit type of 0, or a hit extra naming the portal host. Any other http or https
 * link is loaded explicitly.
 */
package cn.dalvotor.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.dalvotor.sdk.util.Logger;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebviewPageActivity activity;

    WebPageClient(WebviewPageActivity webviewPageActivity) {
        this.activity = webviewPageActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        Logger.d("onPageFinished");
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        Logger.d("onPageStarted");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        Logger.d("hitTestResult = " + hitTestResult);
        Logger.d("url = " + url);
        // The dialer intent is started from the activity, and the final return true keeps the
        // WebView from loading the tel: URL itself.
        if (url.startsWith("tel:")) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            // On the first page, or without hit-test information, the WebView loads the link on
            // its own.
            if (!webView.canGoBack() || hitTestResult == null) {
                Logger.d("!view.canGoBack()");
                return false;
            } else if (hitTestResult == null || hitTestResult.getType() != 0) {
                // Links to the own portal are left to the WebView itself
                String extra = hitTestResult.getExtra();
                if (extra != null && extra.contains("gm.gamesdk.example")) {
                    return false;
                }
                webView.loadUrl(url);
            } else {
                return false;
            }
        }
        // Reached for tel: links, explicitly loaded links and all other schemes; true stops the
        // WebView from loading the URL itself.
        return true;
    }
}
