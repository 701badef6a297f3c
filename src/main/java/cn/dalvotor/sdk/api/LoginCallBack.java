package cn.dalvotor.sdk.api;

/**
 * Result of a login: code 0 with the uid, timestamp and sign the backend issued.
 */
public interface LoginCallBack {

    /**
     * Only code 0 carries a login; uid, timestamp and sign belong together as issued.
     */
    void callback(int code, String uid, String timestamp, String sign, String msg);
}
