// Stand-in for the Dangle (downjoy) channel SDK init listener.
package com.downjoy;

public interface InitListener {
    void onInitComplete();
}
