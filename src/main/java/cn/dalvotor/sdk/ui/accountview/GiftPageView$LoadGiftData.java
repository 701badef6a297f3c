package cn.dalvotor.sdk.ui.accountview;

import android.os.AsyncTask;

import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.entry.GiftEntry;

/**
 * 网络异步请求礼包列表的task封装。
 */
class GiftPageView$LoadGiftData extends AsyncTask {

	final GiftPageView page;

	GiftPageView$LoadGiftData(GiftPageView giftPageView) {
		page = giftPageView;
	}

    @Override
    protected Object doInBackground(Object... params) {
        // The raw AsyncTask passes Object[]. This cast relies on execute being called with a
        // Void[], as GiftPageView does.
        return fetchGifts((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onGiftsLoaded((GiftEntry) result);
    }

    protected GiftEntry fetchGifts(Void... params) {
        return GiftEntry.parse(DalvotorApi.createHttpClient(page.getContext())
                .getPackages());
    }

    protected void onGiftsLoaded(GiftEntry result) {
        // A null parse result, and a result with both lists null or empty, both show the empty
        // state.
        if (result == null) {
            page.showNoGifts(page.getContext());
            return;
        }
        boolean gif = (result.gameGifts == null || result.gameGifts.size() == 0);
        boolean ogf = (result.otherGifts == null || result.otherGifts.size() == 0);
        if (gif && ogf) {
            page.showNoGifts(page.getContext());
        } else {
            page.showGifts(page.getContext(),result);
        }
    }

}
