// Stand-in for the Lenovo game SDK auth result.
package com.lenovo.lsf.gamesdk;

public interface IAuthResult {
    void onFinished(boolean isSuccess, String data);
}
