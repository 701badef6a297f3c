// Stand-in for the Baidu (duoku) game SDK response callback.
package com.baidu.gamesdk;

public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
