/*
 * Shows the URL passed in the launching intent in a full-screen web view and lets the page pick
 * files to upload. onCreate reads the "webview_url" extra and finishes with a toast if it is
 * empty. Otherwise it inflates a layout looked up by name, wires the back and close views and
 * builds the web view into its container. The two file-chooser methods store the page's callback
 * in a field and start a chooser with a distinct request code, and onActivityResult uses that code
 * to hand the result to the stored callback and clear it.
 */
package cn.dalvotor.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.ui.ProgressWebView;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.ResourceUtil2;
import cn.dalvotor.sdk.util.ToastUitl;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WebviewPageActivity extends Activity {
	
	/**
	 * Set once in onCreate from the intent extra and loaded by initWebView, so it must be set
	 * before initWebView runs.
	 */
	private String url;

	/**
	 * Stays null when onCreate finishes early on an empty URL, which is why goBackOrFinish,
	 * onActivityResult and onDestroy check it first.
	 */
	private ProgressWebView webView;
	/** File chooser callback receiving a single Uri */
	public ValueCallback filePathCallback;
	/** File chooser callback receiving a Uri array */
	public ValueCallback filePathCallbackLollipop;

	/**
	 * Package-private, and looked up from the layout in onCreate.
	 */
	TextView titleView;

	/**
	 * Example: after loading page A and then page B, one call returns to A, and the next call
	 * finds no history and finishes the activity.
	 */
	final void goBackOrFinish() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			this.finish();
		}
	}

	@SuppressLint( { "SetJavaScriptEnabled", "NewApi" })
	private void initWebView(Context context) {
		webView = new ProgressWebView(this);
		webView.setProgressBarVisible(false);

		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Before 4.2 every public method of the object, getClass() too, is open to the page's script
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Binds a WebviewPageHolder for this activity under the script name "KKKSDK", so on
			// older releases the page gets no bridge at all.
			webView.addJavascriptInterface(new WebviewPageHolder(WebviewPageActivity.this), "KKKSDK");
		}
		// The container lives in the layout set by setContentView, so this method only works after
		// onCreate has inflated it.
		FrameLayout frameLayout = (FrameLayout) WebviewPageActivity.this.findViewById(ResourceUtil2.getResourceId(WebviewPageActivity.this, "id", "dalvotor_webview_container"));
		frameLayout.addView(webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSupportZoom(true);
		webSettings.setSaveFormData(true);
		webSettings.setSavePassword(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setJavaScriptEnabled(true);

		webSettings.setGeolocationEnabled(true);
		// Long.MAX_VALUE leaves the cache size effectively unbounded.
		webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
		// getDir with mode 0 is a private directory under the app's data, and it is created if
		// absent.
		String appCachePath = getDir("appcache", 0).getPath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setDatabasePath(getDir("databases", 0).getPath());
		webSettings.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		// createInstance must come before getInstance, which relies on the instance it creates.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();

		// When offline, a fixed inline message is shown instead of the URL, and nothing here
		// retries the load later.
		if (ApiClient.isNetworkConnected(this)) {
			webView.loadUrl(url);
		} else {
			webView.loadData("网络异常,请检查重试", "text/html; charset=UTF-8", null);
		}
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebPageChromeClient(this));
	}

	/**
	 * Distinct request codes let onActivityResult tell which callback field a result belongs to.
	 */
	private final static int FILECHOOSER_RESULTCODE = 1;
	private final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

	// Lets other classes of the package open the file chooser
	static void startFileChooser(WebviewPageActivity activity, ValueCallback callback) {
		activity.openFileChooser(callback);
	}

	/**
	 * Holds only one pending callback, so a second call before a result replaces the first, and
	 * the first never receives a value.
	 */
	private void openFileChooser(ValueCallback uploadMsg) {
		Logger.d("open FileChooser");
		this.filePathCallback = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
	}

	/**
	 * Same flow as openFileChooser, but it builds the ACTION_CHOOSER intent by hand, and its
	 * result is delivered as a Uri array.
	 */
	final void openFileChooserForAndroid5(ValueCallback uploadMsg) {
		Logger.d("open FileChooser For Android5");
		this.filePathCallbackLollipop = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
		startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Logger.d("webview onActivityResult");
		if (webView == null) {
		    return;
        }
		if (requestCode == FILECHOOSER_RESULTCODE) {
			Logger.d("onActivityResult FILECHOOSER_RESULTCODE");
			if (null == filePathCallback) {
				return;
			}
			// A cancelled pick, or one with no returned intent, yields null.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			filePathCallback.onReceiveValue(result);
			// Cleared so that a later result cannot reach the same callback twice.
			filePathCallback = null;
		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			Logger.d("onActivityResult FILECHOOSER_RESULTCODE_FOR_ANDROID_5");
			if (null == filePathCallbackLollipop) {
				return;
			}

			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			// The array callback always gets an array: one element for a pick, empty for a cancel,
			// never null.
			if (result != null) {
				filePathCallbackLollipop.onReceiveValue(new Uri[]{result});
			} else {
				filePathCallbackLollipop.onReceiveValue(new Uri[]{});
			}
			filePathCallbackLollipop = null;

		}

	}

	@Override
	public void onBackPressed() {
		goBackOrFinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Gives the window a translucent pixel format.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		url = getIntent().getStringExtra("webview_url");
		if (TextUtils.isEmpty(url)) {
			ToastUitl.ToastMessage(WebviewPageActivity.this, "url为空");
			this.finish();
		} else {
			Logger.d(url);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
					// Any exception here is printed and ignored, so the page still opens without
					// hardware acceleration.
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Must run before setContentView, since Android rejects window features requested
			// after content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(ResourceUtil2.getResourceId(this, "layout", "dalvotor_webview_page"));

			// Resource ids are resolved by name at runtime, so these names must exist in the
			// layout.
			Button close = (Button) findViewById(ResourceUtil2.getResourceId(this, "id", "dalvotor_webview_back"));
			close.setOnClickListener(new BackClickListener(this));
			titleView = (TextView) findViewById(ResourceUtil2.getResourceId(this, "id", "dalvotor_webview_title"));
			ImageView iv = (ImageView) findViewById(ResourceUtil2.getResourceId(this, "id", "dalvotor_close"));
			iv.setOnClickListener(new FinishClickListener(this));

			initWebView(WebviewPageActivity.this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (webView != null) {
			// Runs after super.onDestroy and releases the web view's resources.
			webView.destroy();
		}
	}

}
