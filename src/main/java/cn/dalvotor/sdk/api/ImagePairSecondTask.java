package cn.dalvotor.sdk.api;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Downloads the second (pressed) icon of a pair.
 */
class ImagePairSecondTask extends ImagePairFirstTask {

    ImagePairSecondTask(ApiClient apiClient, String url, ImageView view, ImagePairCallback callback) {
        super(apiClient, url, view, callback);
    }

    @Override
    void deliver(Bitmap bitmap) {
        // Same download as the first task, but it fills the second (pressed) slot.
        pair.onSecond(view, bitmap);
    }
}
