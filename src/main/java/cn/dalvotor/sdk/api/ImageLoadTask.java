package cn.dalvotor.sdk.api;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Downloads one image for a view and hands the bitmap on; the icon pair tasks extend it.
 */
class ImageLoadTask implements Runnable {
    final ApiClient client;
    private final String url;
    final ImageView view;
    private final ImageLoadCallback callback;

    ImageLoadTask(ApiClient apiClient, String url, ImageView view, ImageLoadCallback callback) {
        this.client = apiClient;
        this.url = url;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The download runs on the calling thread, so run this task through a pool, not on the
        // main thread.
        deliver(client.downloadBitmap(url));
    }

    /**
     * Subclasses override this to route the bitmap elsewhere; the base form needs a non-null
     * callback.
     */
    void deliver(Bitmap bitmap) {
        callback.onLoaded(view, bitmap);
    }
}
