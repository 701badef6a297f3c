package cn.dalvotor.sdk.api;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Puts a downloaded bitmap on its view, on the main thread.
 */
class ImageLoadCallback {
    final ApiClient client;

    ImageLoadCallback(ApiClient apiClient) {
        this.client = apiClient;
    }

    void onLoaded(final ImageView view, final Bitmap bitmap) {
        // Views may only be touched on the main thread, so the bitmap is posted there from the
        // loader thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null bitmap from a failed download clears the image.
                view.setImageBitmap(bitmap);
            }
        });
    }
}
