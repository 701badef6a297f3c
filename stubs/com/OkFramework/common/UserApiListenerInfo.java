// Stand-in for the KYYX (OkFramework) channel SDK user listener.
package com.OkFramework.common;

public class UserApiListenerInfo {
    public void onLogout(Object info) {
    }
}
