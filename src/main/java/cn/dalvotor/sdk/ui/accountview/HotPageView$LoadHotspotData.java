package cn.dalvotor.sdk.ui.accountview;

import android.os.AsyncTask;
import android.view.View;

import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.entry.HotspotEntry;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.ToastUitl;

import java.util.List;

/**
 * 加载热点的网络请求task封装
 */
class HotPageView$LoadHotspotData extends AsyncTask {
	
	final HotPageView page;

	HotPageView$LoadHotspotData(HotPageView hotPageView) {
		page = hotPageView;
	}

    @Override
    protected Object doInBackground(Object... params) {
        return fetchHotspots((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onHotspotsLoaded((java.util.List) result);
    }

    /**
     * Requests the page named by pageIndex. The empty-result branch treats null and empty the
     * same.
     */
    protected List fetchHotspots(Void... params) {
        return HotspotEntry.parseList(DalvotorApi
                .createHttpClient(page.getContext()).getTweets(page.pageIndex));
    }

    protected void onHotspotsLoaded(List list) {
        if (list == null || list.size() == 0) {
            // The last-page toast is skipped for page 1, so an empty first load shows only the
            // hint view.
            if (page.pageIndex != 1) {
                Logger.d("已经是最后一页了");
                ToastUitl.ToastMessage(page.getContext(), "已经是最后一页了");
            }
            page.handler.sendEmptyMessage(1);
        } else {
            // During a pull refresh, results are inserted at index 0. Otherwise they are appended
            // and the list scrolls to the end.
            if (page.isRefreshing) {
            	page.hotList.addAll(0, list);
            } else {
            	page.hotList.addAll(list);
            }
            // isRefreshing is never cleared here, so after the first pull, every later load also
            // prepends.
            if (page.isRefreshing) {
            	page.handler.sendEmptyMessage(0);
            } else {
            	page.adapter.notifyDataSetChanged();
            	page.listView.setSelection(page.adapter.getCount());
            }
        }
        page.pageIndex++;

        // The hint view shows exactly when the accumulated list is still empty.
        if (page.hotList == null || page.hotList.size() == 0) {
        	page.hintView.setVisibility(View.VISIBLE);
        } else {
        	page.hintView.setVisibility(View.GONE);
        }
    }

}
