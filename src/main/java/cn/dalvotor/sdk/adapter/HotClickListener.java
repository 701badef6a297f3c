/*
 * Cover-click handler for a hotspot row. It passes the bound entry to the adapter's callback
 * through clickHot and does nothing when no callback is set.
 */
package cn.dalvotor.sdk.adapter;

import android.view.View;

import cn.dalvotor.sdk.entry.HotspotEntry;

class HotClickListener implements View.OnClickListener {
    final HotspotAdapter owner;
    HotspotEntry item;

    public HotClickListener(HotspotAdapter hotspotAdapter, HotspotEntry subentry) {
        this.owner = hotspotAdapter;
        this.item = subentry;
    }

    @Override
    public void onClick(View view) {
        // The callback is read at click time, so one set after binding still receives the click.
        if (this.owner.listener != null) {
            this.owner.listener.clickHot(this.item);
        }
    }
}
