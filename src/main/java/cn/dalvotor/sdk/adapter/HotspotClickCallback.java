/*
 * Receives the entry behind a hotspot click: clickHot for a row's cover, clickSubHot for a
 * sub-entry.
 */
package cn.dalvotor.sdk.adapter;

import cn.dalvotor.sdk.entry.HotspotEntry;

public interface HotspotClickCallback {
    void clickHot(HotspotEntry hotspotEntry);

    void clickSubHot(HotspotEntry hotspotEntry);
}
