// Stand-in for the KYYX (OkFramework) channel SDK init listener.
package com.OkFramework.common;

public interface InitListener {
    void initSuccess(String info);
    void fail(String msg);
}
