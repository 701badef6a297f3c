// Stand-in for the JDKJ (asyx jdsdk) channel SDK listener PayResultListener.
package com.asyx.jdsdk;

public interface PayResultListener {
    void paySuccess();
    void payFail();
}
