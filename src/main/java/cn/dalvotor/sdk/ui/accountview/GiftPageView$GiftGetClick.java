package cn.dalvotor.sdk.ui.accountview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.dalvotor.sdk.WebviewPageActivity;
import cn.dalvotor.sdk.entry.GiftEntry;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.ToastUitl;

class GiftPageView$GiftGetClick implements View.OnClickListener {

    GiftEntry gift = null;

    final GiftPageView page;

    public GiftPageView$GiftGetClick(GiftPageView pageView, GiftEntry gift) {
	    this.page = pageView;
        this.gift = gift;
    }

    @Override
    public void onClick(View arg0) {
        // Web gifts open the URL in WebviewPageActivity instead of sending a receive request.
        if (!TextUtils.isEmpty(gift.webUrl)) {
            Intent intent = new Intent(page.activity, WebviewPageActivity.class);
            intent.putExtra("webview_url", gift.webUrl);
            intent.putExtra("flag", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            page.activity.startActivity(intent);
        } else {
            // Repeated taps while a request is in flight only show a toast. The flag is reset when
            // the request's result is handled.
            if (page.isReceiving) {
                ToastUitl.ToastMessage(page.activity, "礼包在领取中...");
                Logger.d("礼包在领取中。。。");
            } else {
                page.isReceiving = true;
                new GiftPageView$ReceiveGiftData(page).execute(new GiftEntry[]{gift});
            }
        }
    }

}
