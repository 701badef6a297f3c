package cn.dalvotor.sdk.ui.accountview;

import android.os.AsyncTask;

import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.entry.GiftEntry;

import org.json.JSONObject;

/**
 * 领取礼包请求的网络异步类。
 */
class GiftPageView$ReceiveGiftData extends AsyncTask {
	
	final GiftPageView page;

	GiftPageView$ReceiveGiftData(GiftPageView giftPageView) {
		page = giftPageView;
	}
	
    @Override
    protected Object doInBackground(Object... params) {
        return requestReceive((GiftEntry[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleReceiveResult((String) result);
    }

    protected String requestReceive(GiftEntry... params) {
        return DalvotorApi.createHttpClient(page.getContext())
                .receivePackage(params[0].id);

    }

    protected void handleReceiveResult(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            // The outer code must be 0 before the body is decoded by parseResponse. Any other code
            // shows the "try later" dialog with an empty code.
            if (obj.getInt("code") == 0) {
                String json = DalvotorApi.createHttpClient(page.getContext())
                        .parseResponse(s);
                JSONObject aJson = new JSONObject(json);
                // Status 0 is a new claim. Any other status is treated as already claimed, and the
                // stored code is shown with a copy button.
                if (aJson.getInt("status") == 0) {
                    page.showGiftDialog(aJson.getString("code"));
                } else {
                    page.showGiftDialog(aJson.getString("code"), "您已经领取过该礼包", "礼包每人只能领取一个哦\n以下是您的礼包码", "复制礼包码");
                }
            } else {
                page.showGiftDialog("", "礼包领取失败", "当前领取礼包人数比较多\n建议您稍后再试一次", "我知道了");
            }
        } catch (Exception e) {
        } finally {
        	// Runs even when parsing throws, so the button never stays locked. Exceptions are
        	// swallowed with no dialog shown.
        	page.isReceiving = false;
        }
    }
}
