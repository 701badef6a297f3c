package cn.dalvotor.sdk.ui.accountview;

import android.content.Intent;

import cn.dalvotor.sdk.WebviewPageActivity;
import cn.dalvotor.sdk.adapter.HotspotClickCallback;
import cn.dalvotor.sdk.entry.HotspotEntry;

class HotPageView$2 implements HotspotClickCallback {

	final HotPageView page;

	HotPageView$2(HotPageView hotPageView) {
		page = hotPageView;
	}

	@Override
	public void clickHot(HotspotEntry entry) {
		// Hotspot and sub-hotspot taps open the same web page activity with the entry's URL.
		// NEW_TASK is set on the launch intent.
		Intent intent = new Intent(page.activity, WebviewPageActivity.class);
		intent.putExtra("webview_url", entry.getUrl());
		intent.putExtra("flag", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		page.activity.startActivity(intent);
	}

	@Override
	public void clickSubHot(HotspotEntry entry) {
		Intent intent = new Intent(page.activity, WebviewPageActivity.class);
		intent.putExtra("webview_url", entry.getUrl());
		intent.putExtra("flag", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		page.activity.startActivity(intent);
	}
}
