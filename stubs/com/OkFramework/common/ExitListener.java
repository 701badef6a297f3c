// Stand-in for the KYYX (OkFramework) channel SDK exit listener.
package com.OkFramework.common;

public interface ExitListener {
    void ExitSuccess(String info);
    void fail(String message);
}
