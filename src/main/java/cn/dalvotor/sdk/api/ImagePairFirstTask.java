package cn.dalvotor.sdk.api;

import android.widget.ImageView;

class ImagePairFirstTask implements Runnable {
    final ApiClient client;
    private final String url;
    private final ImageView view;
    private final ImagePairCallback callback;

    ImagePairFirstTask(ApiClient apiClient, String url, ImageView view, ImagePairCallback callback) {
        this.client = apiClient;
        this.url = url;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFirst(view, client.downloadBitmap(url));
    }
}
