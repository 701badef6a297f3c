/*
 * Shows a WebView for the payment page whose address comes in the "url" intent extra. http and
 * https links load inside the view, and other schemes go to outside apps. The close button
 * finishes with result code 1. Layout and view ids are looked up by name in the host package, so
 * those resources must exist under exactly these names.
 */
package cn.dalvotor.commonsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class DalvotorH5PayActivity extends Activity {

	WebView webView;
	
	ImageView closeButton;

	String url ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getIdentifier returns 0 for a missing name, which makes setContentView or findViewById
		// fail.
		setContentView(getResources().getIdentifier("dalvotor_cutpay_webview","layout",  getPackageName()));
		
		url = getIntent().getStringExtra("url");

		webView = (WebView) findViewById(getResources().getIdentifier("dalvotor_webview","id",  getPackageName()));
		
		closeButton = (ImageView) findViewById(getResources().getIdentifier("dalvotor_img_btn_close","id", getPackageName()));
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The starter sees result code 1 in onActivityResult when the user closes the
				// page.
				setResult(1);
				finish();
				
			}
		});
		
		
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load web links itself.
				if (url.startsWith("http:") || url.startsWith("https:") ) {
					return false;
				}
				// 处理非http(s)开头的URL
				if (url.startsWith("alipays:")) {
					// This one scheme is parsed as an intent URI; any other scheme is tried as a
					// plain ACTION_VIEW, and a missing handler is only printed.
					openIntentUrl(url);

				} else {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// 通知内核结束本次URL加载。
				return true;
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {
				// The page then stays unloaded and the user sees no message.
				handler.cancel();// 证书校验失败时取消加载
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// Falls through to the default alert handling.
				return super.onJsAlert(view, url, message, result);
			}

		});
		
		WebSettings settings = webView.getSettings();

		// setMixedContentMode exists only from API 21, hence the version check.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// These headers go only with the first loadUrl request, not with later navigations inside
		// the page.
		final Map<String, String> extraHeaders = new HashMap<String, String>();

		// 设置User-Agent Android
		extraHeaders.put("User-Agent", "Android");
		// 启用JavaScript
		settings.setJavaScriptEnabled(true);
		// 允许JS自动打开窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 启用html5特性中的DOM本地存储
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);// 缩放到合适的比例
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDisplayZoomControls(false);
		// 允许访问文件
		settings.setAllowFileAccess(true);
		// 设置支持缩放
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		// 大视图模式
		settings.setLoadWithOverviewMode(true);
		// WebView在安卓5.0之前默认允许其加载混合网络协议内容
		// 在安卓5.0之后，默认不允许加载http与https混合内容，需要设置webview允许其加载混合网络协议内容

		final JsBridge jsBridge = new JsBridge(this);
		// Pages see the bridge under the name "webView". JsBridge declares no @JavascriptInterface
		// methods, so on API 17 and above no method is callable from the page.
		webView.addJavascriptInterface(jsBridge, "webView");
		// Used to decode pages that declare no charset.
		webView.getSettings().setDefaultTextEncodingName("gb2312");
		webView.loadUrl(url, extraHeaders);

	}

	/**
	 * 处理非http(s)协议intent打开
	 * 
	 * @param url
	 */

	private void openIntentUrl(String url) {
		// parseUri reads the intent URI. BROWSABLE and the cleared component make the intent
		// resolve by its action and data instead of a class named in the URL. Parse errors and a
		// missing target activity are only printed.
		Intent intent;
		try {
			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 供js调用的类
	public class JsBridge {
		private Activity activity;

		public JsBridge(Activity act) {
			activity = act;
		}
	}

}
