package cn.dalvotor.commonsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotor.commonsdk.util.Logger;

/**
 * In-app browser for the page given by the "gm_url" extra. The back button and Back key step
 * through web history before closing; the close icon finishes at once.
 */
public class GmPageActivity extends Activity{
	private String gmUrl;
	private WebView webView;
	private TextView titleView;
	private ValueCallback<Uri> fileUploadCallback;
	private ValueCallback<Uri[]> fileUploadCallbackArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gmUrl = getIntent().getStringExtra("gm_url");
		Logger.d(gmUrl);
		// requestWindowFeature must be called before setContentView, or Android throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layouts and ids are resolved by name at runtime, so they must exist in the host
		// package's resources; a missing id yields 0 and findViewById then returns null.
		setContentView(getResources().getIdentifier("zjwl_common_webview_page", "layout", getPackageName()));

		Button backBtn = (Button) findViewById(getResources().getIdentifier("zjwl_webview_back", "id", getPackageName()));
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackOrFinish();
			}
		});
		titleView = (TextView)findViewById(getResources().getIdentifier("zjwl_webview_title", "id", getPackageName()));
		ImageView close = (ImageView)findViewById(getResources().getIdentifier("zjwl_close", "id", getPackageName()));
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initWebView(GmPageActivity.this);
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView(Context context){
		webView = (WebView) findViewById(getResources().getIdentifier("webview", "id", getPackageName()));
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
		webView.getSettings().setDomStorageEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setSavePassword(true);
		webView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		String cacheDirPath = context.getCacheDir().getAbsolutePath();
		webView.getSettings().setDatabasePath(cacheDirPath);
		
		// Mixed-content mode exists from API 21; this test uses > 21, so API 21 itself keeps the
		// default.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
	        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	    }
		// The page is loaded before the clients are attached; callbacks for events that fire
		// before setWebViewClient runs go to the default handling.
		webView.loadUrl(gmUrl);
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageStarted(WebView webView, String str2, Bitmap bitmap) {
				super.onPageStarted(webView, str2, bitmap);
				Logger.d("onPageStarted");
			}
			
			@Override
			public void onPageFinished(WebView webView, String str2) {

				super.onPageFinished(webView, str2);
				Logger.d("onPageFinished");
			}
			
			// Returning true means this code handles the URL; returning false lets the WebView
			// load it in place.
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				//防止打开系统浏览器
				boolean result = false;
		        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
		        Logger.d("hitTestResult = " + hitTestResult);
		        Logger.d("url = " + url);
		        // tel: links are handed to the system dialer, since the WebView cannot handle that
		        // scheme.
		        if(url.startsWith("tel:")){
		        	Intent intent = new Intent(
		        			Intent.ACTION_VIEW, Uri.parse(url));

		        	startActivity(intent);
		        }else if(url.startsWith("http:") || url.startsWith("https:")) {
		        	// For the first page (no history) or when there is no hit-test info, the
		        	// WebView loads the URL itself.
		        	if (!webView.canGoBack() || hitTestResult == null) {
		        		Logger.d("!view.canGoBack()");
		        		return result;
		        	}
		        	// UNKNOWN_TYPE usually means a redirect or script navigation rather than a
		        	// tap, so the WebView navigates normally. getExtra() can be null for some hit
		        	// types, so it is checked before use.
		        	if(hitTestResult != null && (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE || (hitTestResult.getExtra() != null && hitTestResult.getExtra().contains("gm.gamesdk.example")))) {
		        		return result;
		        	}
		        	webView.loadUrl(url);
		        }
		        
				// Other schemes are swallowed: true with no action means nothing opens.
				return true;
			}
		
		});
		webView.setWebChromeClient(new WebChromeClient(){ //支持上传图片
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			// Android 5+ file-chooser path. The callback is kept and must be answered exactly
			// once, or later chooser requests stop working.
			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				GmPageActivity.this.openFileChooser(filePathCallback);
				return true;
			}
			
			@Override
	        public void onReceivedTitle(WebView webView, String receivedTitle) {
	            super.onReceivedTitle(webView, receivedTitle);
	            Logger.d("webview title:"+webView.getTitle());
	            String title = "";
	            // With no network the title shows an error text regardless of the page title.
	            if(!isNetworkAvailable(webView.getContext())) {
	            	titleView.setText("网络异常");
	        	}else if(titleView != null && !TextUtils.isEmpty(webView.getTitle())) {
	           
	            title = webView.getTitle();
	            int length = title.length();
	            // Titles longer than 10 chars are cut, e.g. a 14-char title becomes its first 10
	            // chars + "...".
	            if(length > 10) {
	            	String s = title.substring(0, 10);
	            	title = s + "...";
	            }
	            titleView.setText(title);
	            }
	        }
		});
	}
	
	private void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
		this.fileUploadCallbackArray = filePathCallback;

		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

		// Request code 2 is matched in onActivityResult; code 1 serves the single-Uri callback,
		// which this class never sets.
		startActivityForResult(chooserIntent, 2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Logger.d("webview onActivityResult");
		if (webView != null){
			if (requestCode == 1){
				Logger.d("onActivityResult FILECHOOSER_RESULTCODE");
				if (fileUploadCallback != null){
					// A cancelled pick or missing data gives null.
					Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
					fileUploadCallback.onReceiveValue(result);
					fileUploadCallback = null;
				}		
			}else if(requestCode == 2){
				Logger.d("onActivityResult FILECHOOSER_RESULTCODE_FOR_ANDROID_5");
				if (fileUploadCallbackArray != null){
					Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
					if (result != null) {
					    fileUploadCallbackArray.onReceiveValue(new Uri[]{result});
					} else {
						// A cancel still has to be answered (here with an empty array) so the
						// page's file input can be used again.
						fileUploadCallbackArray.onReceiveValue(new Uri[]{});
					}
					fileUploadCallbackArray = null;
				}		
			}
		}	
	}
	
	@Override
	public void onBackPressed() {
		goBackOrFinish();
	}

	private void goBackOrFinish() {
		if (webView != null && webView.canGoBack()){
			webView.goBack();
		}else {
			finish();
		}
	}
	
	
	/**
	 * Treats "connecting" as available. Needs the ACCESS_NETWORK_STATE permission;
	 * getSystemService may return null on some devices.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}
	
}
