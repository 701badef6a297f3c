// Stand-in for the Dangle (downjoy) channel SDK callback.
package com.downjoy;

public interface CallbackListener<T> {
    void callback(int statusCode, T data);
}
