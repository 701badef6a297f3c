/*
 * Handles confirmation of a notice tips dialog: when canPay is set, it logs the click and opens
 * the notice link, either outside the app or in the SDK web view. Nothing happens when canPay is
 * false.
 */
package cn.dalvotor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.entry.NoticeInfo;
import cn.dalvotor.sdk.ui.TipsDialog.TipsActionListener;

class PayTipsConfirmListener implements TipsActionListener {
    private final boolean canPay;
    private final Activity activity;
    private final NoticeInfo payInfo;

    PayTipsConfirmListener(boolean canPay, Activity activity, NoticeInfo payInfo) {
        this.canPay = canPay;
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void onConfirm() {
        if(canPay) {
            // The log is sent before either page is opened.
            ApiClient.getInstance(activity).sendNoticeLog(1, payInfo.getNoticeId(), 0);
            // Open type "1" hands the link to whatever app handles ACTION_VIEW, such as a browser;
            // any other value, including null, opens WebviewPageActivity with flag 1.
            if("1".equals(payInfo.getOpenType())) {
                Uri uri = Uri.parse(payInfo.getLinkUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                this.activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", payInfo.getLinkUrl());
                intent.putExtra("flag", 1);
                this.activity.startActivity(intent);
            }
        }
    }
}
