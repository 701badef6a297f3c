/*
 * A Dialog showing a ListView backed by an OptionListAdapter, with its style and layout looked up
 * by resource name at construction. setData appends to an internal list and creates the adapter on
 * its first call; setSelectPosition and notifyDataSetChanged then work through that adapter.
 */
package cn.dalvotor.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dalvotor.sdk.adapter.OptionListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog{
    private ListView listView;
    private List data = null;

    private Context context;
    private OptionListAdapter adapter;
    /**
     * -1 means nothing is selected until setSelectPosition is called.
     */
    private int selectPosition = -1;

    /**
     * 创建一个新的实例 ListDialog.
     *
     * @param context
     */
    public ListDialog(Context context) {
        super(context, context.getResources().getIdentifier("dalvotor_gift_dialog", "style", context
                .getPackageName()));
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.setContentView(context.getResources().getIdentifier("dalvotor_dialog_list", "layout",
                context.getPackageName()));

        listView = (ListView)  findViewById(context.getResources().getIdentifier("listview", "id",
                getContext().getPackageName()));
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends rather than replaces: calling with [a, b] and then [c] leaves [a, b, c]. The adapter
     * is created only on the first call, over this internal list, so later additions appear only
     * after notifyDataSetChanged. A null argument still creates the empty list and the adapter.
     */
    public void setData(List data) {
        if (this.data == null) {
            this.data = new ArrayList();
        }
        if (data != null) {
            this.data.addAll(data);
        }
        if (adapter == null) {
            adapter = new OptionListAdapter(context, this.data);
            listView.setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Needs setData to have run first, because the adapter is created there.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        adapter.setSelected(this.selectPosition);
        adapter.notifyDataSetChanged();
    }
}
