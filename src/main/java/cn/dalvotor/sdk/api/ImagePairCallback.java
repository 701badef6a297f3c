package cn.dalvotor.sdk.api;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.dalvotor.sdk.util.Utils;

/**
 * Waits for both icons (normal and pressed), then sets them on the view as one state list.
 */
class ImagePairCallback {
    final ApiClient client;
    private Bitmap first;
    private Bitmap second;

    ImagePairCallback(ApiClient apiClient) {
        this.client = apiClient;
    }

    /**
     * Both setters are synchronized, so each download thread sees the other's bitmap and only the
     * later arrival posts.
     */
    synchronized void onFirst(ImageView view, Bitmap bitmap) {
        first = bitmap;
        showIfReady(view);
    }

    synchronized void onSecond(ImageView view, Bitmap bitmap) {
        second = bitmap;
        showIfReady(view);
    }

    private void showIfReady(final ImageView view) {
        // If either download fails and delivers null, the state list is never set.
        if (first == null || second == null) {
            return;
        }
        // Copied into finals because the runnable runs later on the main thread.
        final Bitmap normal = first;
        final Bitmap pressed = second;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.setImageDrawable(Utils.getStateListDrawable(client.context, normal, pressed));
            }
        });
    }
}
