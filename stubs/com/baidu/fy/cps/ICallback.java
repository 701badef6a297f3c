// Stand-in for the Baidu CPS promotion SDK (com.baidu.fy.cps).
package com.baidu.fy.cps;

public interface ICallback<T> {

    void onCallback(int resultCode, String resultDesc, T extraData);
}
