// Stand-in for the Dangle (downjoy) channel SDK result listener.
package com.downjoy;

public interface ResultListener {
    void onResult(Object result);
}
