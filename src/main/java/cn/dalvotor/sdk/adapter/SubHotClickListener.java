/*
 * Click handler for one sub-entry inside a hotspot row. It passes that sub-entry to the adapter's
 * callback through clickSubHot and does nothing when no callback has been set.
 */
package cn.dalvotor.sdk.adapter;

import android.view.View;

import cn.dalvotor.sdk.entry.HotspotEntry;

class SubHotClickListener implements View.OnClickListener {
    final HotspotAdapter owner;
    HotspotEntry item;

    public SubHotClickListener(HotspotAdapter hotspotAdapter, HotspotEntry hotspotEntry) {
        this.owner = hotspotAdapter;
        this.item = hotspotEntry;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.clickSubHot(this.item);
        }
    }
}
