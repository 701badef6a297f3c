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

/**
 * Account-page view showing a hotspot list that loads page by page. Each pull appends the next
 * page through LoadHotspotData.
 */
public class HotPageView extends BaseAccountView {

    /**
     * 网络异步请求热点信息的task
     */
    private HotPageView$LoadHotspotData loadHotspotTask;

    /**
     * 整体View对象，ListView对象，热点实体集合，热点适配器，热点布局对象，主Activity对象
     */
    public View hotView;
    XCPullToLoadMoreListView pullListView;
    ListView listView;
    List hotList = new ArrayList();
    HotspotAdapter adapter;

    AccountActivity activity;

    /**
     * 热点信息页码，默认为1
     */
    int pageIndex = 1;
    boolean isRefreshing;

    TextView hintView;
    Context context;

    /**
     * Message 0 refreshes the adapter and ends the pull animation. Message 1 only ends the pull
     * animation.
     */
    Handler handler = new HotPageView$1(this);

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
        loadHotspotTask = new HotPageView$LoadHotspotData(this);
        loadHotspotTask.execute(new Void[0]);
    }

    /**
     * 加载对应的布局加载渲染器
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        hotView = inflater.inflate(getResources().getIdentifier("dalvotor_hotspot", "layout", context.getPackageName()), this);
        pullListView = (XCPullToLoadMoreListView) hotView.findViewById(getResources().getIdentifier("dalvotor_list", "id", context.getPackageName()));
        if (hintView == null) {
            hintView = (TextView) hotView.findViewById(getResources().getIdentifier("dalvotor_hint1", "id", this.context.getPackageName()));
        }
        listView = pullListView.getListView();
        adapter = new HotspotAdapter(getContext(), hotList);
        adapter.setListener(new HotPageView$2(this));
        listView.setAdapter(adapter);
        // Runs while hotList is still empty. Later loads repeat this to scroll to the end.
        listView.setSelection(adapter.getCount());

        pullListView.setOnRefreshListener(new HotPageView$3(this));
        // The first load is not a pull refresh, so its results are appended and the list scrolls
        // to the end.
        isRefreshing = false;
        initAccountActivity();
    }

    @Override
    public void setActivity(AccountActivity activity) {
        this.activity = activity;
    }

}
