package cn.dalvotor.sdk.api;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Downloads the first (normal) icon of a pair.
 */
class ImagePairFirstTask extends ImageLoadTask {
    final ImagePairCallback pair;

    ImagePairFirstTask(ApiClient apiClient, String url, ImageView view, ImagePairCallback callback) {
        // The base callback stays null; deliver is overridden, so that callback is never used.
        super(apiClient, url, view, null);
        this.pair = callback;
    }

    @Override
    void deliver(Bitmap bitmap) {
        pair.onFirst(view, bitmap);
    }
}
