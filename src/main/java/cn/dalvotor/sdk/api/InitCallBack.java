package cn.dalvotor.sdk.api;

/**
 * Result of the SDK init: code 0 means success.
 */
public interface InitCallBack {

    /**
     * Any code other than 0 is a failure, and msg describes it.
     */
    void callback(int code, String msg);
}
