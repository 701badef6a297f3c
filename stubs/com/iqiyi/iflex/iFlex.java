// Stand-in for the iQiyi plugin loader.
package com.iqiyi.iflex;

import android.content.Context;

public class iFlex {
    public static void init(Context context) {
    }
}
