/*
 * List adapter for hotspot entries, each drawn as a row with date, title and cover image followed
 * by its sub-entries. getView reuses row views through HotspotViewHolder, loads images through
 * ApiClient and rebuilds the sub-entry area on every bind. Clicks on the cover and on each
 * sub-entry reach the HotspotClickCallback given to setListener, through HotClickListener and
 * SubHotClickListener. Layouts, ids and the divider colour are all looked up by name in the host
 * package's resources.
 */
package cn.dalvotor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.entry.HotspotEntry;

import java.util.List;

public class HotspotAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Null until setListener is called; both click listeners check it when a click happens.
     */
    HotspotClickCallback listener;
    List items;

    public HotspotAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setListener(HotspotClickCallback listener) {
        this.listener = listener;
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
        HotspotViewHolder holder;
        HotspotEntry entry = (HotspotEntry) this.items.get(position);
        if (convertView == null) {
            holder = new HotspotViewHolder(this);
            convertView = this.inflater.inflate(this.context.getResources().getIdentifier("dalvotor_hotspot_item", "layout", this.context.getPackageName()), null);
            holder.dateView = (TextView) convertView.findViewById(this.context.getResources().getIdentifier("dalvotor_tv_date", "id", this.context.getPackageName()));
            holder.titleView = (TextView) convertView.findViewById(this.context.getResources().getIdentifier("dalvotor_tv_title", "id", this.context.getPackageName()));
            holder.coverView = (ImageView) convertView.findViewById(this.context.getResources().getIdentifier("dalvotor_iv_cover", "id", this.context.getPackageName()));
            holder.containerLayout = (LinearLayout) convertView.findViewById(this.context.getResources().getIdentifier("dalvotor_ll_container", "id", this.context.getPackageName()));
            holder.coverLayout = (RelativeLayout) convertView.findViewById(this.context.getResources().getIdentifier("dalvotor_rl_cover", "id", this.context.getPackageName()));
            convertView.setTag(holder);
        } else {
            holder = (HotspotViewHolder) convertView.getTag();
        }
        holder.dateView.setText(entry.getDate());
        holder.titleView.setText(entry.getTitle());
        // Any exception from loading the cover image is swallowed so one failing image does not
        // stop the row from binding.
        try {
            ApiClient.getInstance(this.context).loadImage(entry.getImageUrl(), holder.coverView);
        } catch (Exception e) {
        }
        // The click listener is replaced on each bind so a recycled row reports the entry it now
        // shows.
        holder.coverLayout.setOnClickListener(new HotClickListener(this, entry));
        // Sub-entry views from the previous binding are cleared first; without this, a recycled
        // row would accumulate children from every entry it had shown.
        holder.containerLayout.removeAllViews();
        // With no sub-entries the row ends after the cover, leaving an empty container.
        if (entry.getSubEntries() == null) {
            return convertView;
        }
        // Each sub-entry adds two children, a divider and then its inflated view, so 3 sub-entries
        // give the container 6 children.
        for (int i = 0; i < entry.getSubEntries().size(); i++) {
            HotspotEntry subentry = entry.getSubEntries().get(i);
            View line = new View(this.context);
            // -1 is MATCH_PARENT for the width and 1 is the height in pixels, giving a full-width
            // one-pixel divider.
            line.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
            line.setBackgroundColor(this.context.getResources().getColor(this.context.getResources().getIdentifier("dalvotor_line", "color", this.context.getPackageName())));
            holder.containerLayout.addView(line);
            View view = this.inflater.inflate(this.context.getResources().getIdentifier("dalvotor_hotspot_item_subitem", "layout", this.context.getPackageName()), null);
            TextView subTitleView = (TextView) view.findViewById(this.context.getResources().getIdentifier("dalvotor_tv_sub_title", "id", this.context.getPackageName()));
            ImageView subiconView = (ImageView) view.findViewById(this.context.getResources().getIdentifier("dalvotor_iv_sub_icon", "id", this.context.getPackageName()));
            final LinearLayout subLayout = (LinearLayout) view.findViewById(this.context.getResources().getIdentifier("dalvotor_ll_sub", "id", this.context.getPackageName()));
            subTitleView.setText(subentry.getTitle());
            subLayout.setOnClickListener(new SubHotClickListener(this, subentry));
            // Unlike the cover, a failed sub-icon load prints its stack trace, and the loop
            // carries on with the next sub-entry.
            try {
                ApiClient.getInstance(this.context).loadImage(subentry.getImageUrl(), subiconView);
            } catch (Exception ef2) {
                ef2.printStackTrace();
            }
            holder.containerLayout.addView(view);
        }
        return convertView;
    }
}
