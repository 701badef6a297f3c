// Stand-in for the JDKJ (asyx jdsdk) channel SDK listener LoadingListener.
package com.asyx.jdsdk;

public interface LoadingListener {
    void loadingFinsh();
}
