package cn.dalvotor.sdk.ui.accountview;

import android.view.View;

import cn.dalvotor.sdk.entry.GiftEntry;

/**
 * 礼包的点击监听者。初始化礼包详情界面并压入界面栈。
 */
class GiftPageView$GiftClick implements View.OnClickListener {

    GiftEntry gift = null;

    final GiftPageView page;

    public GiftPageView$GiftClick(GiftPageView pageView, GiftEntry gift) {
	    this.page = pageView;
        this.gift = gift;
    }

    @Override
    public void onClick(View arg0) {
        // Opens the shared detail view filled with this gift and pushes it onto the activity's
        // view stack.
        page.activity.pushView2Stack(page.initGiftDetailView(gift));
        page.activity.hideBottomBar();
    }

}
