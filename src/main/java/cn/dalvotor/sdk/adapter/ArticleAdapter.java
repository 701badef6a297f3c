/*
 * List adapter that shows article entries as title, reader and time text. The row layout and view
 * ids are resolved by name at runtime through Resources.getIdentifier against the host package.
 * Views are cached in an ArticleViewHolder stored as the row's tag. The item list is held as
 * given, so getCount expects a non-null list.
 */
package cn.dalvotor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dalvotor.sdk.entry.ArticleEntry;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List items;

    public ArticleAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder;
        ArticleEntry entry = (ArticleEntry) this.items.get(position);
        if (convertView == null) {
            holder = new ArticleViewHolder(this);
            // getIdentifier returns 0 for an unknown name, so this layout and these ids must exist
            // in the host app's resources under exactly these names.
            convertView = this.inflater.inflate(this.context.getResources().getIdentifier("dalvotor_gonglue_item", "layout", this.context.getPackageName()), null);
            holder.titleView = (TextView) convertView.findViewById(this.context.getResources().getIdentifier("dalvotor_title", "id", this.context.getPackageName()));
            holder.readerView = (TextView) convertView.findViewById(this.context.getResources().getIdentifier("dalvotor_reader", "id", this.context.getPackageName()));
            holder.timeView = (TextView) convertView.findViewById(this.context.getResources().getIdentifier("dalvotor_time", "id", this.context.getPackageName()));
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind, overwriting whatever a recycled row showed
        // before.
        holder.titleView.setText(entry.title);
        holder.readerView.setText(entry.reader);
        holder.timeView.setText(entry.time);
        return convertView;
    }
}
