/*
 * Caches an article row's three text views so recycled rows rebind without lookups.
 */
package cn.dalvotor.sdk.adapter;

import android.widget.TextView;

class ArticleViewHolder {
    TextView readerView;
    TextView timeView;
    TextView titleView;
    final ArticleAdapter owner;

    ArticleViewHolder(ArticleAdapter articleAdapter) {
        this.owner = articleAdapter;
    }
}
