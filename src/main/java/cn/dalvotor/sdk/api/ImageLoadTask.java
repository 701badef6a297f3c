package cn.dalvotor.sdk.api;

import android.widget.ImageView;

class ImageLoadTask implements Runnable {
    final ApiClient client;
    private final String url;
    private final ImageView view;
    private final ImageLoadCallback callback;

    ImageLoadTask(ApiClient apiClient, String url, ImageView view, ImageLoadCallback callback) {
        this.client = apiClient;
        this.url = url;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onLoaded(view, client.downloadBitmap(url));
    }
}
