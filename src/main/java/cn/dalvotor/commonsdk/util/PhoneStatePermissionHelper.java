/*
 * Asks the user for READ_PHONE_STATE on Android 6.0 and later. When the permission is not yet
 * granted, it shows a toast and starts the system request with request code 153. The answer
 * arrives in the activity's onRequestPermissionsResult. Below API 23 nothing happens.
 */
package cn.dalvotor.commonsdk.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

@TargetApi(Build.VERSION_CODES.M)
public class PhoneStatePermissionHelper {
    private Activity activity;
    /**
     * The activity's onRequestPermissionsResult must compare against this value, 153, to recognize
     * the answer to this request.
     */
    private int requestCode = 153;
    private int pendingFlag = 1;

    public PhoneStatePermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /***
     * 获取读取手机状态权限
     */
    public void requestPhoneStatePermission() {
        // sdk 针对6.0系统处理。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //2. 检查是否已经有该权限
            int checkPhoneState = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);

            //3. 没有权限，就去申请
            if (checkPhoneState != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(activity, "未开启获取手机识别码权限");
                //4. 申请权限(系统会弹窗,用户选择, 然后回调 onRequestPermissionsResult )
                //参数2: 是字符串数组,因为我们可以一次性申请多个权限
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
            }
        }
    }

}
