/*
 * Keeps the SDK's process-wide state in static fields (parsed config, current session, role data,
 * callbacks, init and login flags) together with the helpers that fill and use it. fetchConfig
 * parses the init data from the card file once; it then downloads menu and ad images, shows the
 * notice and restores a saved session, in that order. startInit passes the network init to
 * ApiClient with a DalvotorInitListener, and startHeartbeat runs a PeriodicSyncTask on one shared
 * daemon timer. The service itself returns no binder and, when destroyed, only leaves the
 * foreground state and cancels that timer.
 */
package cn.dalvotor.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.text.TextUtils;

import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.api.Common3KCallBack;
import cn.dalvotor.sdk.api.InitCallBack;
import cn.dalvotor.sdk.api.LoginCallBack;
import cn.dalvotor.sdk.storage.SessionStore;
import cn.dalvotor.sdk.download.DownloadTask;
import cn.dalvotor.sdk.entry.AccountEntry;
import cn.dalvotor.sdk.entry.ChargeInfo;
import cn.dalvotor.sdk.entry.NoticeInfo;
import cn.dalvotor.sdk.entry.RoleData;
import cn.dalvotor.sdk.entry.Session;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.ui.floatview.FlyingBall;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.PrefUtil;
import cn.dalvotor.sdk.util.SdCardFiles;

import java.io.File;
import java.util.Timer;

import org.json.JSONObject;

public class DalvotorService extends Service {
	/**
	 * Shared by every static helper here; downloadResources and onInitSuccess read it from this
	 * field, not from a parameter.
	 */
	public static ChargeInfo config;
	public static boolean initialized = false;
	public static boolean loggedIn = false;

	public static LoginCallBack loginCallBack;
	public static Common3KCallBack common3KCallBack;
	public static Session session = null;
	public static RoleData roleData;
	private static Timer heartbeatTimer;

	/**
	 * Builds the config at most once per process; later calls return the cached value without
	 * touching the card file or showing the notice again. A failed parse or non-zero code leaves
	 * config unset, so a retry reads the card file again.
	 */
	synchronized public static ChargeInfo fetchConfig(Activity mainActivity) {
		if(DalvotorService.config == null) {
			ChargeInfo parsed = ChargeInfo.parse(SdCardFiles.readInitData(mainActivity));
			if(parsed == null || parsed.getCode() != 0)
				return null;
			// The field is assigned before downloadResources runs, because that method reads the
			// config only from this static field.
			DalvotorService.config = parsed;
			DalvotorService.initialized = true;
			downloadResources(mainActivity);
			showNotice(mainActivity, DalvotorService.config.getNotice());
			restoreSession(mainActivity);
		}
		return DalvotorService.config;
	}

	/**
	 * Order of preference: a session already in memory, then the first session in SessionStore,
	 * then the account in the card file.
	 */
	public static void restoreSession(Context context) {
		SessionStore store = SessionStore.getInstance(context);
		if(DalvotorService.session == null) {
			Session[] sessions = store.getSessions();
			if(sessions != null && sessions.length > 0){
				// Only the first stored session is used; any further ones are ignored here.
				DalvotorService.session = sessions[0];
			}else{
				AccountEntry sdUser = SdCardFiles.getUserInfo(context);
				if(sdUser != null) {
					DalvotorService.session = new Session();
					DalvotorService.session.userName = sdUser.getUserName();
					DalvotorService.session.password = sdUser.getPassword();
					// Saving the card-file account means the next call finds it in SessionStore
					// and skips the card file.
					store.saveSession(DalvotorService.session);
				}
			}
		} else {
			Logger.d("init no user");
		}
	}

	/**
	 * 网络初始化成功: 下载悬浮窗资源, 显示公告
	 */
	static void onInitSuccess(Activity mainActivity) {
		downloadResources(mainActivity);
		showNotice(mainActivity, DalvotorService.config.getNotice());
	}

	/**
	 * 平台开关: 有新热点/礼包时记下红点, 悬浮球已显示时立即显示
	 */
	static void handleConfig(Activity mainActivity, JSONObject configData) {
		if (configData == null) {
			return;
		}
		boolean tweetShow = configData.optBoolean("tweet_show");
		boolean packageShow = configData.optBoolean("package_show");
		// Flags are only ever written as true here, so a false value leaves an earlier stored true
		// in place.
		if (tweetShow) {
			PrefUtil.putValue(mainActivity, "tweet_show", true);
		}
		if (packageShow) {
			PrefUtil.putValue(mainActivity, "package_show", true);
		}
		FlyingBall.getInstance().displayRedDot(tweetShow, packageShow);
	}

	protected static void startInit(boolean initActive,final Activity mainActivity, String app, String appKey,final InitCallBack initCallback) {
		ApiClient.getInstance(mainActivity).init(app, appKey,
				new DalvotorInitListener(initActive,mainActivity,initCallback));
		// With initActive false the caller hears success right away, before the network init
		// started above has answered.
		if(!initActive){
			initCallback.callback(0, "初始化成功");
		}
	}

	static void showNotice(Activity mainActivity,NoticeInfo noticeInfo){
		if(noticeInfo == null) return;
		// The notice view is logged before either dialog is chosen, so it is logged even when the
		// dialog later fails to show.
		ApiClient.getInstance(mainActivity).sendNoticeLog(0, noticeInfo.getNoticeId(), 0);
		String url = null;
		int orientation = mainActivity.getResources().getConfiguration().orientation;
		// Only portrait uses the portrait image; landscape and undefined orientations both take
		// the landscape URL.
		if(orientation == Configuration.ORIENTATION_PORTRAIT){
			url = noticeInfo.getPortraitImageUrl();
		}else{
			url = noticeInfo.getLandscapeImageUrl();
		}
		if(!TextUtils.isEmpty(url)){
			DialogHelper.showNoticeAdDialog(mainActivity, url, noticeInfo.getLinkUrl(),noticeInfo.getTitle());
		}else{
			String btnText = "好的, 我知道了";
			boolean pushPage = false;
			// A link turns the plain tips dialog into a details dialog, and pushPage tells the
			// confirm listener to open that link.
			if(!TextUtils.isEmpty(noticeInfo.getLinkUrl())){
				btnText = "查看详情";
				pushPage = true;
			}
			DialogHelper.showTipsOnlyNoCancel(mainActivity, noticeInfo.getTitle(),noticeInfo.getContent(), btnText)
			.setOnConfirmListener(new PayTipsConfirmListener(pushPage,mainActivity,noticeInfo));
		}
	}

	protected static void downloadResources(Context context) {
		if(DalvotorService.config != null && DalvotorService.config.getMenuItems() != null) {
			// The cache slot is the 1-based item index, so three menu items use slots 1, 2 and 3,
			// each holding an icon and a pressed icon; the ad image uses slot 0 and does not share
			// a slot with a menu item.
			for (int a = 1; a <= DalvotorService.config.getMenuItems().size(); a++) {
				String iconUrl = DalvotorService.config.getMenuItems().get(a - 1).getIconUrl();
				String chargeImgUrl = DalvotorService.config.getMenuItems().get(a - 1).getIconPressedUrl();
				File picFile1 = SdCardFiles.getCacheFile(a, iconUrl);
				// A download starts only when the cache file is missing, so files already cached
				// are not fetched again.
				if (picFile1 != null && !picFile1.exists())
					(new DownloadTask(context, iconUrl, picFile1,0)).start();
				File picFile2 = SdCardFiles.getCacheFile(a, chargeImgUrl);
				if (picFile2 != null && !picFile2.exists())
					(new DownloadTask(context, chargeImgUrl, picFile2,0)).start();
			}
		}
		if(DalvotorService.config.getAdInfo() != null){
			String imgUrl = DalvotorService.config.getAdInfo().getImageUrl();
			File picFile = SdCardFiles.getCacheFile(0, imgUrl);
			if (picFile != null && !picFile.exists()){
				(new DownloadTask(context, imgUrl, picFile,0)).start();
			}
		}
	}

	public static void startHeartbeat(Context context) {
		if (heartbeatTimer == null) {
			PeriodicSyncTask periodicSyncTask = new PeriodicSyncTask(context);
			// Passing true makes the timer thread a daemon, so it does not keep the process alive.
			heartbeatTimer = new Timer(true);
			// Delay 0 runs the first sync at once; the period 3 * 60 * 1000 = 180000 ms repeats it
			// every three minutes.
			heartbeatTimer.schedule(periodicSyncTask, 0, 3 * 60 * 1000);
		}
	}

	public void stopHeartbeat(){
		if(heartbeatTimer != null)
			heartbeatTimer.cancel();
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Passing false takes the service out of the foreground state without removing its
		// notification.
		stopForeground(false);
		Logger.d("DalvotorService onDestroy");
		stopHeartbeat();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}



}
