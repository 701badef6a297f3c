/*
 * Shows a pull-to-load list of hotspot entries, fetched from the server one page at a time. The
 * constructor inflates the layout, binds a HotspotAdapter to the shared hotList and starts the
 * first LoadHotspotData. Each pull-down sets isRefreshing and fetches the next pageIndex. A
 * non-empty page is inserted at the top when refreshing and appended otherwise, and only then is
 * pageIndex advanced. RefreshHandler finishes the pull animation, and row taps open the entry's
 * URL in WebviewPageActivity.
 */
package cn.dalvotor.sdk.ui.accountview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.adapter.HotspotAdapter;
import cn.dalvotor.sdk.pull.listview.XCPullToLoadMoreListView;
import cn.dalvotor.sdk.ui.BaseAccountView;

import java.util.ArrayList;
import java.util.List;
import android.os.Message;
import android.content.Intent;
import cn.dalvotor.sdk.WebviewPageActivity;
import cn.dalvotor.sdk.adapter.HotspotClickCallback;
import cn.dalvotor.sdk.entry.HotspotEntry;
import android.os.AsyncTask;
import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.ToastUitl;

public class HotPageView extends BaseAccountView {

    /**
     * 网络异步请求热点信息的task
     */
    private LoadHotspotData loadHotspotTask;

    /**
     * 整体View对象，ListView对象，热点实体集合，热点适配器，热点布局对象，主Activity对象
     */
    public View hotView;
    /**
     * The pull container; the plain ListView inside it is taken from getListView and holds the
     * adapter.
     */
    XCPullToLoadMoreListView pullListView;
    ListView listView;
    /**
     * Single backing list shared with the adapter; the load task mutates it in place and then
     * notifies the adapter.
     */
    List hotList = new ArrayList();
    HotspotAdapter adapter;

    /**
     * Set through setActivity; HotspotClick starts activities through it, so it must be set before
     * a row is tapped.
     */
    AccountActivity activity;

    /**
     * 热点信息页码，默认为1
     */
    int pageIndex = 1;
    /**
     * Chooses between prepending and appending a loaded page; it is set to true by each pull-down.
     */
    boolean isRefreshing;

    /**
     * Empty-state hint, shown whenever hotList has no items after a load.
     */
    TextView hintView;
    Context context;

    /**
     * Created when the view is constructed, so its messages are handled on the thread that built
     * the view.
     */
    Handler handler = new RefreshHandler(this);

    public HotPageView(Context context) {
        super(context);
        initView(context);
    }

    public HotPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HotPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 加载网络数据
     */
    final void initAccountActivity() {
        // The request uses the current pageIndex. For example, after pages 1 and 2 have loaded,
        // pageIndex is 3 and this call fetches page 3.
        loadHotspotTask = new LoadHotspotData(this);
        loadHotspotTask.execute(new Void[0]);
    }

    /**
     * 加载对应的布局加载渲染器
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the layout directly to this view, so the ids below are found in its hierarchy.
        hotView = inflater.inflate(getResources().getIdentifier("dalvotor_hotspot", "layout", context.getPackageName()), this);
        pullListView = (XCPullToLoadMoreListView) hotView.findViewById(getResources().getIdentifier("dalvotor_list", "id", context.getPackageName()));
        if (hintView == null) {
            hintView = (TextView) hotView.findViewById(getResources().getIdentifier("dalvotor_hint1", "id", this.context.getPackageName()));
        }
        listView = pullListView.getListView();
        adapter = new HotspotAdapter(getContext(), hotList);
        adapter.setListener(new HotspotClick(this));
        listView.setAdapter(adapter);
        // Scrolls to the end of the list; with the initial empty list the count is 0.
        listView.setSelection(adapter.getCount());

        // Pull-downs call back into initAccountActivity through this listener, so each gesture
        // issues a new request.
        pullListView.setOnRefreshListener(new PullRefreshListener(this));
        isRefreshing = false;
        initAccountActivity();
    }

    @Override
    public void setActivity(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Message 0 refreshes the adapter and ends the pull animation; message 1 only ends the
     * animation, as after an empty page.
     */
    static class RefreshHandler extends Handler {

        final HotPageView page;

        RefreshHandler(HotPageView hotPageView) {
            page = hotPageView;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                page.adapter.notifyDataSetChanged();
                page.pullListView.onRefreshComplete();
            } else if (msg.what == 1) {
                page.pullListView.onRefreshComplete();
            }
        }
    }

    /**
     * Both callbacks open the entry's URL the same way, with FLAG_ACTIVITY_NEW_TASK and flag extra
     * 1.
     */
    static class HotspotClick implements HotspotClickCallback {

        final HotPageView page;

        HotspotClick(HotPageView hotPageView) {
            page = hotPageView;
        }

        @Override
        public void clickHot(HotspotEntry entry) {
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

    static class PullRefreshListener implements XCPullToLoadMoreListView.OnRefreshListener {

        final HotPageView page;

        PullRefreshListener(HotPageView hotPageView) {
            page = hotPageView;
        }

        @Override
        public void onPullDownLoadMore() {
            // Set before starting the load, so a result arriving from this request is placed at
            // the top of the list.
            page.isRefreshing = true;
            page.initAccountActivity();
        }
    }

    /**
     * 加载热点的网络请求task封装
     */
    static class LoadHotspotData extends AsyncTask {

        final HotPageView page;

        LoadHotspotData(HotPageView hotPageView) {
            page = hotPageView;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Runs on a worker thread; the raw AsyncTask parameters are cast to the typed helper.
            return fetchHotspots((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onHotspotsLoaded((java.util.List) result);
        }

        protected List fetchHotspots(Void... params) {
            // Requests the page given by pageIndex at the time the task runs and parses the
            // response into a list of entries.
            return HotspotEntry.parseList(DalvotorApi
                    .createHttpClient(page.getContext()).getTweets(page.pageIndex));
        }

        protected void onHotspotsLoaded(List list) {
            if (list == null || list.size() == 0) {
                // Page 1 coming back empty is treated as no data and shows no toast. An empty
                // later page means the previous page was the last, so the user is told.
                if (page.pageIndex != 1) {
                    Logger.d("已经是最后一页了");
                    ToastUitl.ToastMessage(page.getContext(), "已经是最后一页了");
                }
                // Still sent for an empty page so an active pull animation is stopped.
                page.handler.sendEmptyMessage(1);
            } else {
                // Refreshed pages go to index 0 ahead of existing items; initial and non-refresh
                // loads append at the end.
                if (page.isRefreshing) {
                    page.hotList.addAll(0, list);
                } else {
                    page.hotList.addAll(list);
                }
                if (page.isRefreshing) {
                    page.handler.sendEmptyMessage(0);
                } else {
                    // Non-refresh loads have no pull animation to end, so the adapter is notified
                    // directly and the list jumps to its last item.
                    page.adapter.notifyDataSetChanged();
                    page.listView.setSelection(page.adapter.getCount());
                }
                // Advanced only after a non-empty page, so an empty reply is requested again by
                // the next pull.
                page.pageIndex++;
            }

            // Evaluated after every load, including empty ones, so the hint reflects the whole
            // accumulated list rather than the latest page.
            if (page.hotList == null || page.hotList.size() == 0) {
                page.hintView.setVisibility(View.VISIBLE);
            } else {
                page.hintView.setVisibility(View.GONE);
            }
        }

    }
}
