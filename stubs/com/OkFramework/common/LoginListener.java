// Stand-in for the KYYX (OkFramework) channel SDK login listener.
package com.OkFramework.common;

public interface LoginListener {
    void loginSuccess(Object info);
    void fail(String info);
}
