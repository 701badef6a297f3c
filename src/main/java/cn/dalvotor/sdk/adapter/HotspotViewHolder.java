/*
 * Caches the five views a hotspot row rebinds: date, title, cover image, the clickable cover
 * layout and the sub-entry container.
 */
package cn.dalvotor.sdk.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HotspotViewHolder {
    ImageView coverView;
    LinearLayout containerLayout;
    RelativeLayout coverLayout;
    TextView dateView;
    TextView titleView;
    final HotspotAdapter owner;

    HotspotViewHolder(HotspotAdapter hotspotAdapter) {
        this.owner = hotspotAdapter;
    }
}
