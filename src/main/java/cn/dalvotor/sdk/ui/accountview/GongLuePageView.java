package cn.dalvotor.sdk.ui.accountview;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.adapter.ArticleAdapter;
import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.entry.ArticleEntry;
import cn.dalvotor.sdk.ui.BaseAccountView;

import java.util.ArrayList;
import java.util.List;

/**
 * Account-page view for the guide tab (攻略): the article list from getGuide. A tapped article
 * opens in a WebViewPage pushed onto the activity's stack, so back walks its history first and
 * then returns here.
 */
public class GongLuePageView extends BaseAccountView {

    AccountActivity activity;
    ListView listView;
    TextView hintView;
    /**
     * The adapter holds this same list, so adding to it and calling notifyDataSetChanged is enough
     * to refresh.
     */
    List articles = new ArrayList();
    ArticleAdapter adapter;

    public GongLuePageView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 加载布局，并请求攻略列表
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(getResources().getIdentifier("dalvotor_gonglue", "layout", context.getPackageName()), this);
        listView = (ListView) findViewById(getResources().getIdentifier("dalvotor_list", "id", context.getPackageName()));
        hintView = (TextView) findViewById(getResources().getIdentifier("dalvotor_hint1", "id", context.getPackageName()));
        adapter = new ArticleAdapter(context, articles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setActivity must be called before any tap, since activity is null until then.
                ArticleEntry entry = (ArticleEntry) articles.get(position);
                // The bottom bar is hidden before the web page is pushed.
                activity.hideBottomBar();
                activity.pushView2Stack(initWebView(entry.url, activity));
            }
        });
        // Only the first page is loaded; type 0 asks for guides of every kind.
        new AsyncTask<Void, Void, List>() {
            @Override
            protected List doInBackground(Void... params) {
                // This runs off the main thread and uses the view's own context.
                return ArticleEntry.parseList(DalvotorApi.createHttpClient(getContext()).getGuide(1, 0));
            }

            @Override
            protected void onPostExecute(List result) {
                // A null result leaves the list as it was, so the hint shows.
                if (result != null) {
                    // onPostExecute runs on the main thread, where adapter changes must happen.
                    articles.addAll(result);
                    adapter.notifyDataSetChanged();
                }
                // The hint shows exactly when there is nothing to list.
                hintView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }

    @Override
    public void setActivity(AccountActivity activity) {
        this.activity = activity;
    }

}
