package cn.dalvotor.sdk.api;

/**
 * Told when real-name verification finishes; the value handed on is the account's age.
 */
public interface Common3KCallBack {

    /**
     * Only the age is passed on; no other verification detail reaches the callback.
     */
    void realNameOnFinish(int age);
}
