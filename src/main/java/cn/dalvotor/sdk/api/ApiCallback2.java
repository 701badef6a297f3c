package cn.dalvotor.sdk.api;

/**
 * Answer of an asynchronous request: the reply body, or "" when there was no network.
 */
public interface ApiCallback2 {

    /**
     * Delivered on the main thread when sent through RequestCallbackWrapper.
     */
    void onFinish(String result);
}
