/*
 * Decides whether to show a floating image promoting another app, and puts it up as a window
 * attached to the caller's activity. show runs a chain of early exits: a window is already up, the
 * package name is empty, the stored opt-out or browser flags are set, an equal or newer version is
 * installed, the install counter is at least 2, or a URL is missing. Only then does it lazily
 * build one shared LayoutParams and add the view on the UI thread. The view's clicks lead to a
 * download, to hide, or to status reports. isShow, floatAdView, windowManager and layoutParams are
 * static and shared by every caller, and hide resets them so the next show starts from scratch.
 * The flags live in one private preferences file, keyed by package name plus a suffix.
 */
package cn.dalvotor.control.reco;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.futils.UIUtil;
import cn.dalvotor.control.image.SdkApi;

import java.io.File;
import java.util.List;

/**
 * Shows at most one floating recommendation window at a time, using static state shared by every
 * caller. The don't-show flags are stored per package name in the "dalvotor_ad" preferences file.
 */
public class FloatReManager {
	/**
	 * This is the preferences file name used by all four get/set helpers below.
	 */
	private static String  NOT_SHOW_THIS_APK_AD = "dalvotor_ad";
	/**
	 * Each suffix is appended to a package name to form the key; for package "a.b" the user flag
	 * is stored as "a.bnotshowflag1".
	 */
	public static final String NOT_SHOW_BY_USER        = "notshowflag1"; // 用户选择不再显示此apk广告
	public static final String NOT_SHOW_IF_DOWNLOADED  = "notshowflag2"; // 已下载过此apk，且调起安装两次及以上，后续不再显示
	public static final String NOT_SHOW_BY_BROWSER     = "notshowflag3"; // 已经跳转过浏览器一次
	
	/**
	 * For a 1080x1920 screen the window is 648x1152, placed at x=(1080-648)/2=216 and
	 * y=(1920-1152)/2=384, which centres it.
	 */
	private static float  scaleSize                 = 0.6f;
	private static int    screenWidth;
	private static int    screenHeight;
	/**
	 * isShow is set to true only after addView succeeds, and set back to false only in hide.
	 */
	static boolean        isShow                   = false;
	static DalvotorReView    floatAdView              = null;
	static WindowManager  windowManager;
	static LayoutParams   layoutParams             = null;
	
	
	/**
	 * These are the codes sent to reportDownloadStatus. In this class, show reports SHOW_AD, the
	 * close button reports CLOSE_AD, and hide reports NOT_SHOW_USER.
	 */
	public static final int SHOW_AD = 1;			//展示广告
	public static final int NOT_SHOW_USER = 2;	//用户设置不再显示
	public static final int CLOSE_AD = 3;			//手动关闭
	
	public static final int DOWNLOAD_BYAPP_START = 4;		//直接调用应用进行下载
	public static final int DOWNLOAD_BYBROWSER_START = 5;	//跳转浏览器下载
	public static final int DOWNLOADED_BYAPP = 6;			//下载完成后   本地有安装包   直接调起安装
	
	public static final int DOWNLOAD_NOTIKFY_INSTALL = 7;	//未安装    安装后系统的通知栏点击   再次安装
	public static final int DOWNLOAD_NOTIKFY_AGAIN = 8;		//未安装了   通知栏点击   再次下载
	
	//直接展示广告
	public static void show(final Activity activity,final ReInfo info) {
		if(isShow) {
			return;
		}
		if(TextUtils.isEmpty(info.getPackageName())) {
			return;
		}
		
		final String notShowByUserFlag = info.getPackageName()+NOT_SHOW_BY_USER;
		if(getBoolean(activity,notShowByUserFlag)) {
			// 用户设置了 不再显示此apk的广告
			FLogger.e("dalvotor_common","用户设置了 不再显示此apk的广告:"+notShowByUserFlag);
		    return;
		}
		
		FLogger.e("dalvotor_common","用户未设置 不再显示此apk的广告:"+notShowByUserFlag);
		final String notShowByBrowserFlag = info.getPackageName()+NOT_SHOW_BY_BROWSER;
		if(getBoolean(activity, notShowByBrowserFlag)) {
			// 已经跳转过一次浏览器下载了
			FLogger.e("dalvotor_common","跳转过浏览器一次，不用再次下载"+notShowByBrowserFlag);
			return;
		}
		FLogger.e("dalvotor_common","没有跳转过浏览器下载"+notShowByBrowserFlag);
		if(!checkLocalApk(activity, info)) {
			// 本地已安装,直接返回
			FLogger.e("dalvotor_common","已安装,不再下载");
			return;
		}
		// getInt returns 0 for a key that was never stored, so a fresh package passes this check.
		int isdownloadNum = getInt(activity,info.getPackageName()+NOT_SHOW_IF_DOWNLOADED);
		FLogger.v("dalvotor_common","此apk如果已下载,调起安装次数为 "+isdownloadNum );
		if(isdownloadNum >= 2) {
			FLogger.d("dalvotor_common","此apk如果已下载  调起安装过2次,不再继续");
			return;
		}// 不显示
		
		if(TextUtils.isEmpty(info.getImgUrl())
				|| TextUtils.isEmpty(info.getUrl())) {
			// 没有安装包地址或者图片地址，直接不显示
			FLogger.e("dalvotor_common", "apkurl or imgurl is null stop show");
			return;
		}
		
		// The screen size is measured only when the params are built. hide and a failed addView
		// both null layoutParams, so the next show measures again, which picks up a new
		// orientation.
		if(layoutParams == null) {
			screenWidth  = UIUtil.getScreenWidth(activity);
			screenHeight = UIUtil.getScreenHeight(activity);
			windowManager = UIUtil.getWindowManager(activity);
			layoutParams = new LayoutParams();
			
			layoutParams.format = 1;
			layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
					| LayoutParams.FLAG_NOT_TOUCH_MODAL;
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			int width    = (int) (screenWidth * scaleSize);
			int height   = (int) (screenHeight * scaleSize);
			layoutParams.width  = width;
			layoutParams.height = height;
			layoutParams.x = (screenWidth - width) / 2;
			layoutParams.y = (screenHeight - height) / 2;
			layoutParams.type = LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			// If the decor view is not yet attached, this token is null and addView fails. The
			// catch below then clears layoutParams.
			IBinder token = activity.getWindow().getDecorView().getWindowToken();
			layoutParams.token = token;
		}

		// Views may only be created and added on the UI thread, so the rest of show is posted
		// there. That means show returns before the window is actually up.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// After a failed addView, floatAdView is left non-null and is reused on the next
				// attempt; hide is what nulls it.
				if (floatAdView == null) {
					floatAdView = new DalvotorReView(activity);
				}
				try {
					floatAdView.setImage(info.getImgUrl());
					floatAdView.setAdListener(new DalvotorReView.onClickAdListener() {
						
						@Override
						public void onClickNotShow() {
							// 用户点击是否再显示
							setBoolean(activity, notShowByUserFlag, DalvotorReView.isCkeckNotDisplay);
						}
						
						@Override
						public void onClickImage() {
							// 用户点击图片 下载
							GoDownloadManager.getInstance(activity).downloadFile(info);
							
							hide(activity,info);
							
						}
						
						@Override
						public void onClickClose() {
							hide(activity, info);
							
							FLogger.i("dalvotor_common","上报点击关闭 code:" + CLOSE_AD);
							SdkApi.getInstance(
									activity).reportDownloadStatus(
									CLOSE_AD, info);

						}
					});
					// isShow is set and SHOW_AD is reported only if addView does not throw.
					windowManager.addView(floatAdView, layoutParams);
					isShow = true;
					
					FLogger.i("dalvotor_common","上报显示广告 code:" + SHOW_AD);
					SdkApi.getInstance(activity).reportDownloadStatus(SHOW_AD, info);
				} catch (Exception e) {
					layoutParams = null;
					FLogger.Ex("dalvotor_common",e);
				}
			}
		});

	}
	
	/**
	 * The current window is sized for the old orientation, so it is removed. The null info reaches
	 * reportDownloadStatus if the not-show box is checked.
	 */
	public static void onConfigurationChanged(Configuration newConfig,Activity activity) {
		FLogger.e("dalvotor_common","onConfigurationChanged");
		hide(activity, null);
	}
	
	/**
	 * hide does nothing unless a window is showing. It fetches a fresh WindowManager from the
	 * activity and clears all shared view state, so the next show rebuilds everything.
	 */
	public static void hide(final Activity activity,final ReInfo info) {
		if(isShow) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					try {
						WindowManager windowManager = UIUtil.getWindowManager(activity);
						windowManager.removeViewImmediate(floatAdView);
						isShow = false;
						floatAdView = null;
						layoutParams = null;
						// This check runs on every hide, including hides after an image click or a
						// close, so NOT_SHOW_USER is reported whenever the box is checked at that
						// moment.
						if(DalvotorReView.isCkeckNotDisplay ) {
							// 不再显示被用户选中
							FLogger.i("dalvotor_common","上报用户设置不显示 code:" + NOT_SHOW_USER);
							SdkApi.getInstance(activity).reportDownloadStatus(NOT_SHOW_USER, info);	
						}
					} catch (Exception e) {
						FLogger.Ex("dalvotor_common",e);
					}
					
				}
			});
		}
	}
	
	/**
	 * Returns true, meaning go ahead and show, when the package list is null or empty, when the
	 * package is absent, or when it is installed with an older version. For example, installed 5
	 * against offered 6 gives true, while 6 against 6 gives false and deletes the saved package
	 * file.
	 */
	private static boolean checkLocalApk(Activity activity,ReInfo info) {
		List<PackageInfo> packageInfos = activity.getPackageManager()
				.getInstalledPackages(0);
		if (packageInfos == null || packageInfos.isEmpty()) {
			FLogger.i("dalvotor_common","未获取到包名列表,默认表示没安装");
			return true;
		} 

		for (int i = 0; i < packageInfos.size(); i++) {
			if (packageInfos.get(i).packageName
					.equalsIgnoreCase(info.getPackageName())) {
				FLogger.i("dalvotor_common","检测到有安装:"+info.getPackageName());
				if (packageInfos.get(i).versionCode < info
						.getVersionCode()) {
					FLogger.i("dalvotor_common",
							info.getPackageName() + "本地安装版本:"
									+ packageInfos.get(i).versionCode
									+ " 网络版本: "
									+ info.getVersionCode()
									+ " 本地安装的版本较小");
					
					return true;
				} 
				FLogger.i("dalvotor_common",
						info.getPackageName() + "本地安装版本:"
								+ packageInfos.get(i).versionCode
								+ " 网络版本: "
								+ info.getVersionCode()
								+ " 本地安装的版本和服务器版本一样或者较大,不下载");
				 // 本地版本无需更新，删除已下载的安装包
                try {
					// A failure to delete the file is printed and ignored; the method still
					// returns false.
					File f = new File(info.getSavePath());
					if (f.exists()) {
						FLogger.i("dalvotor_common","检测到本地还有安装包,删除");
						f.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		}

		FLogger.i("dalvotor_common","检测到未安装:"+info.getPackageName());
		return true;
	}
	
	/**
	 * Being synchronized on the class serialises these helpers. commit writes synchronously and
	 * returns whether the write succeeded.
	 */
	public static synchronized boolean setBoolean(Context context,String flag , boolean checked) {
		SharedPreferences sp = context.getSharedPreferences(NOT_SHOW_THIS_APK_AD, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(flag, checked);
		return editor.commit();
	}
	
	/**
	 * Returns false for any key that has never been written.
	 */
	public static synchronized boolean getBoolean(Context context,String falg) {
		SharedPreferences sp = context.getSharedPreferences(NOT_SHOW_THIS_APK_AD, Context.MODE_PRIVATE);
		return sp.getBoolean(falg, false);
	}
	public static synchronized void setInt(Context context,String flag , int num) {
		SharedPreferences sp = context.getSharedPreferences(NOT_SHOW_THIS_APK_AD, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(flag, num);
		editor.commit();
	}
	
	public static synchronized int getInt(Context context,String falg) {
		SharedPreferences sp = context.getSharedPreferences(NOT_SHOW_THIS_APK_AD, Context.MODE_PRIVATE);
		return sp.getInt(falg, 0);
	}
}
