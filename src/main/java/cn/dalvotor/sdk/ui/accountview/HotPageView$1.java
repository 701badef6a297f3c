package cn.dalvotor.sdk.ui.accountview;

import android.os.Handler;
import android.os.Message;

class HotPageView$1 extends Handler {

	final HotPageView page;

	HotPageView$1(HotPageView hotPageView) {
		page = hotPageView;
	}

	@Override
	public void handleMessage(Message msg) {
		// Called on the main thread when the load task sends what 0 (new data from a pull) or what
		// 1 (nothing new).
		if (msg.what == 0) {
			page.adapter.notifyDataSetChanged();
			page.pullListView.onRefreshComplete();
		} else if (msg.what == 1) {
			page.pullListView.onRefreshComplete();
		}
	}
}
