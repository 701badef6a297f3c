// Stand-in for the uucun passport SDK: its open API entry.
package com.uucun.android.passport.openApi;

public class SdkOpenApi {
    public static void openSdkSetting(SdkCallback callback) {}
}
