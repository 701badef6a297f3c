package cn.dalvotor.sdk.api;

/**
 * Sends one API request (parameters in the url) and passes the reply text on.
 */
class RequestTask implements Runnable {
    final ApiClient client;
    private final String url;
    private final String body;
    private final RequestCallbackWrapper wrapper;

    RequestTask(ApiClient apiClient, String url, String body, RequestCallbackWrapper wrapper) {
        this.client = apiClient;
        this.url = url;
        this.body = body;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // The network read happens on this worker thread; the wrapper moves only the reply to the
        // main thread.
        wrapper.onResult(client.readStream(client.httpPostStream(url, body)));
    }
}
