package cn.dalvotor.sdk.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 web view with a thin progress bar along its top edge. The bar follows page loads through
 * the chrome client set here; a chrome client set later by the caller replaces it, and the bar
 * then stops moving.
 */
public class ProgressWebView extends WebView {
	private final ProgressBar progressBar;
	private boolean progressBarVisible = true;

	public ProgressWebView(Context context) {
		super(context);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// -1 is MATCH_PARENT. The height is 3 dp, e.g. 6 px at density 2.0.
		addView(progressBar, new ViewGroup.LayoutParams(-1, (int) (3 * context.getResources().getDisplayMetrics().density)));
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar hides once the page has loaded.
				progressBar.setVisibility(progressBarVisible && newProgress < 100 ? VISIBLE : GONE);
			}
		});
	}

	public void setProgressBarVisible(boolean visible) {
		// While this is false, progress events keep the bar hidden. Setting it to true shows the
		// bar at once, even over a loaded page, until the next event.
		progressBarVisible = visible;
		progressBar.setVisibility(visible ? VISIBLE : GONE);
	}
}
