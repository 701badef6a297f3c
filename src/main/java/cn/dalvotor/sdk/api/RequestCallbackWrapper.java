package cn.dalvotor.sdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a request's answer to its callback on the main thread; a null callback is skipped.
 */
class RequestCallbackWrapper {
    final ApiClient client;
    private final ApiCallback2 callback;

    RequestCallbackWrapper(ApiClient apiClient, ApiCallback2 callback) {
        this.client = apiClient;
        this.callback = callback;
    }

    void onResult(final String result) {
        // Without a callback the result is simply dropped.
        if (callback == null) {
            return;
        }
        // Posted to the main thread, so onFinish can update UI directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(result);
            }
        });
    }
}
