// Stand-in for the uucun passport SDK: the callback handed to its account settings view.
package com.uucun.android.passport.openApi;

public class SdkCallback {
}
