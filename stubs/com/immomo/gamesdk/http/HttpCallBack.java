// Stand-in for the MoMo game SDK HTTP callback.
package com.immomo.gamesdk.http;

public interface HttpCallBack<T> {
    void doSucess(T data, String... extra);
    void doFailure(Exception e, int code);
    void doCancel();
}
