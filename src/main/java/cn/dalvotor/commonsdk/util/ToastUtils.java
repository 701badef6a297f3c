/*
 * Shows the given text as a long-duration Android toast on the given context.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * 显示一个Toast
     */
    public static void showToast(Context context,String value) {
            Toast.makeText(context,value, Toast.LENGTH_LONG).show();
    }

}
