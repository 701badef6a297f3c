// Stand-in for the Coolpad (Coolcloud) account SDK error info.
package com.coolcloud.uac.android.api;

public class ErrInfo {
}
