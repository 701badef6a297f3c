package cn.dalvotor.sdk.ui.accountview;

import cn.dalvotor.sdk.pull.listview.XCPullToLoadMoreListView;

class HotPageView$3 implements XCPullToLoadMoreListView.OnRefreshListener {

	final HotPageView page;

	HotPageView$3(HotPageView hotPageView) {
		page = hotPageView;
	}

	@Override
	public void onPullDownLoadMore() {
		// Marks the next load as a pull refresh, so its items are inserted at the top of the list.
		page.isRefreshing = true;
		page.initAccountActivity();
	}
}
