/*
 * Asks for the install-unknown-apps permission and reports the outcome to the static listener,
 * which the caller sets before starting this activity. On Android O and later it makes the runtime
 * request; below O it finishes at once without calling the listener. A grant calls
 * permissionSuccess. A denial shows a dialog whose Settings button opens the system page for this
 * package and whose Cancel button calls permissionFail. Request code 1 serves both the permission
 * request and the settings screen, and onActivityResult decides the result by
 * canRequestPackageInstalls.
 */
package cn.dalvotor.control.reco;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import cn.dalvotor.commonsdk.futils.FLogger;

@SuppressLint("NewApi")
public class Go_OPermissionActivity extends Activity {
	
	public static final int INSTALL_PACKAGES_REQUESTCODE = 1;
	private AlertDialog mAlertDialog;
	/**
	 * Static, so one listener is shared by every launch and stays set after this activity
	 * finishes.
	 */
	public static GoDownloadManager.AndroidOInstallPermissionListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			String permissionString = "android.permission.REQUEST_INSTALL_PACKAGES";
			requestPermissions(new String[] {permissionString}, INSTALL_PACKAGES_REQUESTCODE);
		}else{
			finish();
		}
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case INSTALL_PACKAGES_REQUESTCODE:
			// Empty results, as when the request is interrupted, count as a denial and show the
			// dialog.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ){
				FLogger.d("dalvotor_common", "动态申请成功");
				if(listener != null){
					listener.permissionSuccess();
					finish();
				}
			}else{
				FLogger.d("dalvotor_common", "动态申请失败,弹对话框");
				showDialog();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 打开安装应用权限设置
	 */
	private void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			builder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog_Alert);
		}else{
			builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		}
		builder.setTitle("安装提示");
		builder.setMessage("为了正常安装此游戏,请点击设置按钮,允许安装未知来源应用");
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The activity stays alive behind the settings screen so onActivityResult can read
				// the outcome when the user returns.
				startInstallPermissionSettingActivity();
				mAlertDialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(listener != null)listener.permissionFail();
				mAlertDialog.dismiss();
				finish();
			}
		});
		mAlertDialog = builder.create();
		mAlertDialog.show();
	}
	
	/**
	 * 手动开启设置App安装权限
	 */
	public void startInstallPermissionSettingActivity() {
		// The package: URI targets the setting for this app rather than the general list.
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
				Uri.parse("package:" + getPackageName()));
		startActivityForResult(intent, INSTALL_PACKAGES_REQUESTCODE);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The current install permission state decides the outcome, since the settings screen
		// does not return RESULT_OK; returning without granting it is reported as a failure.
		if (requestCode == INSTALL_PACKAGES_REQUESTCODE && getPackageManager().canRequestPackageInstalls()) {
			if (listener != null) listener.permissionSuccess();
		}else{
			if(listener != null)listener.permissionFail();
		}
		finish();
	}
	
	

}
