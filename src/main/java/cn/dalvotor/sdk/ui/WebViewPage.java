package cn.dalvotor.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web page shown inside AccountActivity, which walks webView's history on back. Each loaded
 * page's title goes to the title view, when one is given; tel: links go to the activity's dialer.
 */
public class WebViewPage extends FrameLayout {
	public ProgressWebView webView;
	private Activity activity;
	private TextView titleTextView;

	public WebViewPage(Activity activity) {
		super(activity);
		this.activity = activity;
		webView = new ProgressWebView(activity);
		// Script stays enabled for every page this view loads.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links go out through the current activity and return true, so the web view
				// does not load them. All other links load in place.
				if (url.startsWith("tel:")) {
					WebViewPage.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// An empty page title leaves the previous text in place.
				if (titleTextView != null && !TextUtils.isEmpty(view.getTitle())) {
					titleTextView.setText(view.getTitle());
				}
			}
		});
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setActivity(Activity activity) {
		// This only changes where tel: links are sent; the views keep the context they were built
		// with.
		this.activity = activity;
	}

	public void setTitleTextView(TextView titleTextView) {
		this.titleTextView = titleTextView;
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
}
